/*
 * Carries the server's full app update: status and server time, feature and ad flags, the season's
 * leagues, conferences, divisions, teams and games, standings, polls and per-id maps. Scalars and
 * waterfalls have non-null defaults, so a missing key gives an empty string, false or an empty
 * map; every list and the other maps stay null when absent.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.AdKey
import com.selterex.library.base.model.AlertInfo
import com.selterex.library.base.model.Conference
import com.selterex.library.base.model.Division
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.League
import com.selterex.library.base.model.Rank
import com.selterex.library.base.model.Standings
import com.selterex.library.base.model.Team
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Maps keyed by Int read their JSON object names as ints, so a non-numeric name fails the parse;
 * polls has the same shape as PollContainer.polls and StandingsResponse.polls.
 */
@JsonClass(generateAdapter = true)
data class AppUpdateResponse(
    @Json(name = "status") val status: String = "",
    @Json(name = "dt") val serverTime: String = "",
    @Json(name = "rs") val records: Map<Int, String>? = null,
    @Json(name = "sr") val seriesRecords: Map<Int, Map<String, String>>? = null,
    @Json(name = "h") val showHiddenFeatures: Boolean = false,
    @Json(name = "p") val showPlayerPics: Boolean = false,
    @Json(name = "s") val season: String = "",
    @Json(name = "t") val defaultTab: String? = null,
    @Json(name = "leagues") val leagues: List<League>? = null,
    @Json(name = "cf") val conferences: List<Conference>? = null,
    @Json(name = "dv") val divisions: List<Division>? = null,
    @Json(name = "teams") val teams: List<Team>? = null,
    @Json(name = "games") val games: List<Game>? = null,
    @Json(name = "wf") val waterfalls: Map<Int, List<String>> = emptyMap(),
    @Json(name = "rg") val gameIdsToRemove: List<Int>? = null,
    @Json(name = "st") val standings: List<Standings>? = null,
    @Json(name = "pl") val polls: Map<String, List<Rank>>? = null,
    @Json(name = "su") val showUpgrade: Boolean = false,
    @Json(name = "ns") val newSeasonAvailable: Boolean = false,
    @Json(name = "ak") val adKeys: Map<String, AdKey>? = null,
    @Json(name = "al") val alertInfo: AlertInfo? = null,
    @Json(name = "hl") val hideLogs: Int? = null,
    @Json(name = "glr") val gameListRectanglePosition: Int? = null,
    @Json(name = "is") val showInterstitial: Boolean = false
)
