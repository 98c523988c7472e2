/*
 * One football play with down, distance, score details and a shared down-and-distance formatter.
 */
package com.selterex.library.base.model.football

import com.selterex.library.base.model.ordinal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballPlay(
    @Json(name = "t") val time: String? = null,
    @Json(name = "q") val quarter: Int? = null,
    @Json(name = "y") val yardLine: String? = null,
    @Json(name = "dw") val down: Int? = null,
    @Json(name = "tg") val yardsToGo: Int? = null,
    @Json(name = "d") val description: String? = null,
    @Json(name = "sp") val scoringPlay: Boolean? = null,
    @Json(name = "st") val scoreType: String? = null,
    @Json(name = "s") val score: String? = null,
    @Json(name = "tm") val teamId: Int? = null
) {
    /**
     * The formatter takes values rather than a play, so any down and distance can be formatted.
     */
    companion object {
        /**
         * "3rd & 7"; null unless both the down and the distance are known.
         */
        fun downAndDistance(down: Int?, yardsToGo: Int?): String? {
            // Either missing gives null; e.g. down 1 with yardsToGo null returns null.
            if (down == null || yardsToGo == null) return null
            // down 4 and yardsToGo 1 give 4th & 1.
            return "${ordinal(down)} & $yardsToGo"
        }
    }
}
