/*
 * A game filter whose value is a team, conference or division id, as type says.
 */
package com.selterex.app.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameFilter(
    @Json(name = "type") val type: GameFilterType,
    @Json(name = "value") val value: Int
)
