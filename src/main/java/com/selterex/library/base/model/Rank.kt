/*
 * A team's rank in a poll; both teamId and rank are required.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rank(
    @Json(name = "t") val teamId: Int,
    @Json(name = "r") val rank: Int
)
