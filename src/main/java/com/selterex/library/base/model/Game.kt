/*
 * Holds one game as the server sends it, keyed by short JSON names: scores, schedule and broadcast
 * text, plus optional nested parts for lists, live state per sport, box score, preview and plays.
 * Absent keys fall back to the constructor defaults, so a bare object parses as a scheduled
 * regular-season game with zero scores. It serves as an alarm target through its compound id.
 */
package com.selterex.library.base.model

import com.selterex.library.base.model.baseball.BaseballLiveStatus
import com.selterex.library.base.model.football.FootballLiveStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * status and gameType use Moshi's enum matching by constant name, so an unknown string fails the
 * parse; start needs a DateTime adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class Game(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "dt") val dt: String? = null,
    @Json(name = "lid") val leagueId: Int = 0,
    @Json(name = "hid") val homeId: Int = 0,
    @Json(name = "aid") val awayId: Int = 0,
    @Json(name = "gst") val start: DateTime = DateTime(0),
    @Json(name = "st") val status: GameStatus = GameStatus.scheduled,
    @Json(name = "stk") val statusKey: String? = null,
    @Json(name = "cga") val closeGameNotified: Boolean = false,
    @Json(name = "hs") val homeScore: Int = 0,
    @Json(name = "as") val awayScore: Int = 0,
    @Json(name = "gt") val gameType: GameType = GameType.regular,
    @Json(name = "gs") val gameSeries: String? = null,
    @Json(name = "sd") val stadium: String? = null,
    @Json(name = "bw") val bowl: String? = null,
    @Json(name = "tv") val tv: String? = null,
    @Json(name = "rd") val radio: String? = null,
    @Json(name = "rh") val homeRecord: String? = null,
    @Json(name = "ra") val awayRecord: String? = null,
    @Json(name = "cp") val currentPeriod: Int? = null,
    @Json(name = "wk") val week: String? = null,
    @Json(name = "o") val odds: Odds? = null,
    @Json(name = "ad") val availableData: List<String>? = null,
    @Json(name = "lp") val listPreview: ListPreview? = null,
    @Json(name = "lv") val live: LiveStatus? = null,
    @Json(name = "lc") val listComplete: ListComplete? = null,
    @Json(name = "fblv") val footballLive: FootballLiveStatus? = null,
    @Json(name = "bblv") val baseballLive: BaseballLiveStatus? = null,
    @Json(name = "bx") val boxscore: Boxscore? = null,
    @Json(name = "pre") val preview: Preview? = null,
    @Json(name = "pl") val plays: GamePlays? = null,
    @Json(name = "tu") val ticketUrl: String? = null,
    @Json(name = "ud") val updated: String? = null,
    @Json(name = "gn") val gameNumber: Int? = null
) : Alarmable {

    override fun getAlarmId() = Alarmable.compoundIdFor(this)

    // True only for completed or cancelled; scheduled and any other status give false.
    val isCompleteOrCancelled: Boolean
        get() = status == GameStatus.completed || status == GameStatus.cancelled
}
