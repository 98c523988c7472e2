/*
 * Wraps polls by key; the map is required, so a missing key fails parsing.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollContainer(
    @Json(name = "polls") val polls: Map<String, List<Rank>>
)
