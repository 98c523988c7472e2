/*
 * Defines two polls, each with a storage key and a display label. Its companion reads the current
 * poll data from StandingsRepo on every access, prefers the CFP rankings when they exist and falls
 * back to AP.
 */
package com.selterex.library.base.model

import com.selterex.library.base.repository.StandingsRepo

enum class Poll(val key: String, val label: String) {
    AP("ap", "AP Top 25"),
    CFP("cfp", "CFP Top 25"),
    ;

    companion object {
        private val ranks: List<Rank>?
            get() {
                // Returns null when getPolls() gives null or neither key is present.
                return StandingsRepo.getPolls()?.get(CFP.key) ?: StandingsRepo.getPolls()?.get(AP.key)
            }

        val hasCFP: Boolean
            get() = StandingsRepo.getPolls()?.get(Poll.CFP.key) != null

        val currentLabel: String
            get() {
                return if (hasCFP) CFP.label else AP.label
            }

        val teamIdsJoined: String
            get() {
                // With no rankings, this gives an empty string instead of null.
                return ranks?.map { it.teamId }?.joinToString(",") ?: ""
            }

        fun rankFor(team: Team): Int? {
            // Returns the first matching entry's rank, or null if the team is unranked or there is
            // no data.
            return ranks?.find { it.teamId == team.id }?.rank
        }
    }
}
