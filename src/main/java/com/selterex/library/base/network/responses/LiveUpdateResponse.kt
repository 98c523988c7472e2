package com.selterex.library.base.network.responses

import com.selterex.library.base.model.Game

/**
 * The league's games whose live state changed.
 */
class LiveUpdateResponse(
    val games: List<Game>? = null
)
