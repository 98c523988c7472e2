/*
 * One stat leader entry; every field has a non-null default, so absent keys give empty text, 0 or
 * an empty list instead of null.
 */
package com.selterex.library.base.model.stats

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatItem(
    @Json(name = "n") val name: String = "",
    @Json(name = "p") val position: String = "",
    @Json(name = "t") val teamId: Int = 0,
    @Json(name = "l") val leader: Int = 0,
    @Json(name = "i") val externalId: String = "",
    @Json(name = "s") val stats: List<String> = emptyList()
)
