package com.selterex.library.base.model.stats

import com.selterex.library.base.model.Player

/**
 * One leader of a stat category: the player and the value.
 */
class TopStat(
    val player: Player? = null,
    val value: String? = null
)
