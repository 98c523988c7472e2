/*
 * Team and player stat rows from the server, plus mutable category and top-stat fields held beside
 * them.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.stats.StatRow
import com.selterex.library.base.model.stats.TopStat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatsData(
    @Json(name = "dt") val serverDate: String? = null,
    @Json(name = "t") val teamStats: List<StatRow>? = null,
    @Json(name = "p") val playerStats: List<StatRow>? = null
) {
    /**
     * Declared in the body, so data-class equality and copy ignore these four vars.
     */
    var playerCategories: List<String> = emptyList()
    var playerTopStats: Map<String, List<TopStat>>? = null
    var teamCategories: List<String> = emptyList()
    var teamTopStats: Map<String, List<TopStat>>? = null
}
