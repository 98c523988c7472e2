/*
 * A batter with the same identity fields as Player plus batting numbers; every stat is kept as the
 * server's string, so no number parsing happens here.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Batter(
    @Json(name = "n") val name: String? = null,
    @Json(name = "j") val number: String? = null,
    @Json(name = "p") val position: String? = null,
    @Json(name = "l") val leaguePlayerId: String? = null,
    @Json(name = "t") val teamId: Int? = null,
    @Json(name = "av") val battingAvg: String? = null,
    @Json(name = "ab") val atBats: String? = null,
    @Json(name = "hi") val hits: String? = null,
    @Json(name = "hr") val homeRuns: String? = null
)
