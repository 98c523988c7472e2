/*
 * A football drive with its play count, yards, time, result and field positions.
 */
package com.selterex.library.base.model.football

import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo

class Drive(
    val teamId: Int? = null,
    val numPlays: Int = 0,
    val yardsGained: Int? = null,
    val time: String? = null,
    val result: String? = null,
    val fieldInfo: FootballFieldInfo? = null
) {
    /**
     * Resolved through TeamRepo on each read.
     */
    val team: Team?
        get() = TeamRepo.findTeam(teamId)
}
