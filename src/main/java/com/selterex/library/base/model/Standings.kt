/*
 * One standings table; title is required, while hasRanks and rows may be null or absent.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Standings(
    @Json(name = "t") val title: String,
    @Json(name = "hr") val hasRanks: Boolean?,
    @Json(name = "r") val rows: List<StandingsRow>?
)
