/*
 * Basic player identity as sent: name, number, position, league player id and team id, all
 * optional.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Player(
    @Json(name = "n") val name: String? = null,
    @Json(name = "j") val number: String? = null,
    @Json(name = "p") val position: String? = null,
    @Json(name = "l") val leaguePlayerId: String? = null,
    @Json(name = "t") val teamId: Int? = null
)
