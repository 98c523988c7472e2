/*
 * One stats row for a category with its headers and string values, tied to a player or a team,
 * plus leaderResultsToShow and a list of ranks; every field is nullable.
 */
package com.selterex.library.base.model.stats

import com.selterex.library.base.model.Player
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatRow(
    @Json(name = "c") val category: String? = null,
    @Json(name = "h") val headers: List<StatHeader>? = null,
    @Json(name = "v") val values: List<String>? = null,
    @Json(name = "p") val player: Player? = null,
    @Json(name = "t") val teamId: Int? = null,
    @Json(name = "s") val leaderResultsToShow: Int? = null,
    @Json(name = "r") val ranks: List<Int>? = null
)
