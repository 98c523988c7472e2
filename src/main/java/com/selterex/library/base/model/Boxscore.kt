/*
 * A game's box score under one-letter JSON names: line score columns, team comparison rows and
 * each side's player rows, all optional.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Boxscore(
    @Json(name = "l") val linescore: List<LinescoreColumn>? = null,
    @Json(name = "g") val gameStats: List<ComparisonRow>? = null,
    @Json(name = "a") val awayPlayerStats: List<PlayerStatRow>? = null,
    @Json(name = "h") val homePlayerStats: List<PlayerStatRow>? = null
)
