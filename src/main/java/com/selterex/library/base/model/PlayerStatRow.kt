/*
 * A player's stats-table row: the player, string values, an optional onCourt flag and a row type.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerStatRow(
    @Json(name = "p") val player: Player? = null,
    @Json(name = "v") val values: List<String>? = null,
    @Json(name = "c") val onCourt: Boolean? = null,
    @Json(name = "rt") val rowType: String? = null
)
