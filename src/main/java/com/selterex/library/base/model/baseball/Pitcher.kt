/*
 * A pitcher with Player's identity fields plus pitching numbers kept as server strings, all
 * optional; ListComplete, ListPreview and BaseballPlaysStatus reuse it.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pitcher(
    @Json(name = "n") val name: String? = null,
    @Json(name = "j") val number: String? = null,
    @Json(name = "p") val position: String? = null,
    @Json(name = "l") val leaguePlayerId: String? = null,
    @Json(name = "t") val teamId: Int? = null,
    @Json(name = "era") val era: String? = null,
    @Json(name = "ip") val inningsPitched: String? = null,
    @Json(name = "r") val record: String? = null,
    @Json(name = "er") val earnedRuns: String? = null
)
