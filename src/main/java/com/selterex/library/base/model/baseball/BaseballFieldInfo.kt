/*
 * Live diamond state as sent: count and inning text, and a list of ints for the bases.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseballFieldInfo(
    @Json(name = "c") val count: String? = null,
    @Json(name = "i") val inning: String? = null,
    @Json(name = "b") val bases: List<Int>? = null
)
