/*
 * Home/away pair of display strings, used by comparison rows; both keys required.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeAwayValues(
    @Json(name = "away") val away: String,
    @Json(name = "home") val home: String
)
