/*
 * Standings-only answer using the same dt, st and pl keys and types as AppUpdateResponse, each
 * nullable here.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.Rank
import com.selterex.library.base.model.Standings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StandingsResponse(
    @Json(name = "dt") val serverTime: String? = null,
    @Json(name = "st") val standings: List<Standings>? = null,
    @Json(name = "pl") val polls: Map<String, List<Rank>>? = null
)
