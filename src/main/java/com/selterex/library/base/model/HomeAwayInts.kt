/*
 * Integer home/away pair; both keys are required, so a missing one fails parsing.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeAwayInts(
    @Json(name = "away") val away: Int,
    @Json(name = "home") val home: Int
)
