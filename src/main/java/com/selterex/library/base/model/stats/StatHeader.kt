/*
 * A stat column header: short and long label, an order number and a leaderStat number, all
 * optional.
 */
package com.selterex.library.base.model.stats

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatHeader(
    @Json(name = "s") val shortLabel: String? = null,
    @Json(name = "l") val longLabel: String? = null,
    @Json(name = "o") val order: Int? = null,
    @Json(name = "ls") val leaderStat: Int? = null
)
