/*
 * A generic play entry whose team is looked up on demand rather than stored.
 */
package com.selterex.library.base.model

import com.selterex.library.base.repository.TeamRepo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Play(
    @Json(name = "tm") val teamId: Int? = null,
    @Json(name = "t") val time: String? = null,
    @Json(name = "d") val description: String? = null,
    @Json(name = "e") val event: String? = null,
    @Json(name = "f") val flag: String? = null,
    @Json(name = "p") val period: Int? = null,
    @Json(name = "s") val score: String? = null
) {
    /**
     * Searches TeamRepo on every read; a null teamId or a team not yet loaded gives null.
     */
    val team: Team?
        get() = TeamRepo.findTeam(teamId)

    /**
     * Only scoring plays carry a score.
     */
    val isScore: Boolean
        get() = !score.isNullOrBlank()
}
