/*
 * Float home/away pair for percentages; both keys are required for parsing.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeAwayPercents(
    @Json(name = "away") val away: Float,
    @Json(name = "home") val home: Float
)
