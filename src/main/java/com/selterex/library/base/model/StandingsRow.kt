/*
 * One standings line; every field is nullable without a default, so an absent key reads as null.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StandingsRow(
    @Json(name = "t") val teamId: Int?,
    @Json(name = "c") val conferenceId: Int?,
    @Json(name = "d") val divisionId: Int?,
    @Json(name = "r") val rank: Int?,
    @Json(name = "rt") val rowType: String?,
    @Json(name = "v") val values: List<String>?
)
