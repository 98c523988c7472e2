/*
 * Current at-bat: pitcher, batter and on-deck batter, each optional.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseballPlaysStatus(
    @Json(name = "p") val pitcher: Pitcher? = null,
    @Json(name = "b") val batter: Batter? = null,
    @Json(name = "d") val onDeck: Batter? = null
)
