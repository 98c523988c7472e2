/*
 * A half-inning with its plays and team, labeled for display through ordinal.
 */
package com.selterex.library.base.model.baseball

import com.selterex.library.base.model.Team
import com.selterex.library.base.model.ordinal
import com.selterex.library.base.repository.TeamRepo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * number defaults to 0 when absent, so displayLong then reads Top 0th.
 */
@JsonClass(generateAdapter = true)
data class Inning(
    @Json(name = "i") val number: Int = 0,
    @Json(name = "b") val bottom: Boolean = false,
    @Json(name = "p") val plays: List<BaseballPlay>? = null,
    @Json(name = "t") val teamId: Int? = null
) {
    /**
     * "Top 1st", "Bottom 9th".
     */
    val displayLong: String
        get() = "${if (bottom) "Bottom" else "Top"} ${ordinal(number)}"

    /**
     * Looks the team up in TeamRepo on each read; null when unknown.
     */
    val team: Team?
        get() = TeamRepo.findTeam(teamId)
}
