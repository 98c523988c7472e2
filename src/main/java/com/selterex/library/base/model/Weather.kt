/*
 * Weather text for a game: conditions, winds and indoors, each an optional string.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Weather(
    @Json(name = "c") val conditions: String? = null,
    @Json(name = "w") val winds: String? = null,
    @Json(name = "i") val indoors: String? = null
)
