/*
 * Draft data: picks and round DateTimes both default to empty lists, but each pick still needs its
 * required fields.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.DraftPick
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class DraftResponse(
    @Json(name = "p") val picks: List<DraftPick> = emptyList(),
    @Json(name = "r") val rounds: List<DateTime> = emptyList()
)
