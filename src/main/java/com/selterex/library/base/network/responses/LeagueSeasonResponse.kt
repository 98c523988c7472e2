package com.selterex.library.base.network.responses

import com.selterex.library.base.model.Game
import com.selterex.library.base.model.Week

/**
 * A league's season: its weeks and its games.
 */
class LeagueSeasonResponse(
    val weeks: List<Week>? = null,
    val games: List<Game>? = null
)
