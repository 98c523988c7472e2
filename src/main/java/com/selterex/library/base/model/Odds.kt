/*
 * Holds betting figures for a game as strings under short JSON keys, and picks which figure to
 * show based on the league.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Odds(
        @Json(name = "s") val spread: String? = null,
        @Json(name = "t") val total: String? = null,
        @Json(name = "h") val homeMoneyLine: String? = null,
        @Json(name = "a") val awayMoneyLine: String? = null
) {
    /**
     * True when total is non-blank, or when the league's line is non-blank: the spread for leagues
     * League marks as basketball or football, the home money line otherwise. awayMoneyLine is
     * never consulted.
     */
    fun hasOdds(leagueId: Int): Boolean {
        return !this.total.isNullOrBlank() || !spreadOrMoneyline(leagueId).isNullOrBlank()
    }

    fun spreadOrMoneyline(leagueId: Int): String? {
        return if (useSpread(leagueId)) spread else homeMoneyLine
    }

    fun useSpread(leagueId: Int): Boolean {
        return League.isBasketball(leagueId) || League.isFootball(leagueId)
    }
}
