package com.selterex.library.base.model

/**
 * One row of a home/away comparison (game stats, matchup), e.g. label "Total Yards".
 */
class ComparisonRow(
    val label: String? = null,
    val values: HomeAwayValues? = null
)
