package com.selterex.library.base.model

import com.selterex.library.base.repository.TeamRepo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * round, roundPick, overallPick and teamId are required; the adapter throws when one is missing.
 */
@JsonClass(generateAdapter = true)
data class DraftPick(
    @Json(name = "r") val round: Int,
    @Json(name = "rd") val roundStr: String? = null,
    @Json(name = "rp") val roundPick: Int,
    @Json(name = "op") val overallPick: Int,
    @Json(name = "t") val teamId: Int,
    @Json(name = "ft") val fromTeamId: Int? = null,
    @Json(name = "fn") val firstName: String? = null,
    @Json(name = "ln") val lastName: String? = null,
    @Json(name = "p") val position: String? = null,
    @Json(name = "s") val school: String? = null,
    @Json(name = "h") val height: String? = null,
    @Json(name = "w") val weight: String? = null,
    @Json(name = "ht") val homeTown: String? = null,
    @Json(name = "tr") val timeRemaining: Int? = null,
    @Json(name = "pi") val pickIn: Boolean? = null,
    @Json(name = "i") val info: DraftPickInfo? = null
) {
    /**
     * Looked up in TeamRepo on each read, never stored. It is null while TeamRepo holds no teams
     * or none with this id. fromTeamId gets no such lookup.
     */
    val team: Team?
        get() = TeamRepo.findTeam(teamId)

    /**
     * The server's round text when it sends one, otherwise the round number.
     */
    val roundDisplay: String
        get() = roundStr ?: round.toString()
}
