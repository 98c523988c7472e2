/*
 * Describes a league and its season dates; every field is required, and the companion classifies
 * league ids without needing a loaded League.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

/**
 * The LocalDate fields need a LocalDate adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class League(
    @Json(name = "id") val id: Int,
    @Json(name = "n") val name: String,
    @Json(name = "sn") val shortName: String,
    @Json(name = "s") val season: String,
    @Json(name = "sp") val sport: Sport,
    @Json(name = "pre") val preSeasonStart: LocalDate,
    @Json(name = "reg") val regularSeasonStart: LocalDate,
    @Json(name = "psts") val postSeasonStart: LocalDate,
    @Json(name = "pste") val postSeasonEnd: LocalDate
) {
    /**
     * League ids: 1 NFL, 2 college football, 3 NBA, 4 college basketball, 5 MLB.
     */
    companion object {
        fun isNFL(leagueId: Int) = leagueId == 1
        /**
         * Spans two sports: isCollege(4) and isBasketball(4) are both true, isFootball(4) false.
         */
        fun isCollege(leagueId: Int) = leagueId == 2 || leagueId == 4
        fun isFootball(leagueId: Int) = leagueId == 1 || leagueId == 2
        fun isBasketball(leagueId: Int) = leagueId == 3 || leagueId == 4
    }
}
