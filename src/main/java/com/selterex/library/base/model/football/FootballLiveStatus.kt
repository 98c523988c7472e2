/*
 * Holds a football game's live state decoded from short JSON keys and turns it into the styled
 * text shown for a live game. Period flags return fixed labels. Otherwise liveStatus puts the
 * clock and period line above either the ticker or the down-and-distance with its yard line.
 */
package com.selterex.library.base.model.football

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import com.selterex.library.base.extensions.backgroundColor
import com.selterex.library.base.extensions.setRelativeSize
import com.selterex.library.base.extensions.setFontFamily
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.HomeAwayValues
import com.selterex.library.base.model.LiveStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballLiveStatus(
    @Json(name = "yn") val yardLineNumber: Int? = null,
    @Json(name = "ys") val yardLineSideTeamId: Int? = null,
    @Json(name = "yl") val yardLineFull: String? = null,

    @Json(name = "dw") val down: Int? = null,
    @Json(name = "tg") val yardsToGo: Int? = null,
    @Json(name = "tm") val possessionTeamId: Int? = null,

    @Json(name = "fi") val fieldInfo: FootballFieldInfo? = null,
    @Json(name = "to") val timeOuts: HomeAwayValues? = null

) : LiveStatus() {

    /**
     * Delegates to FootballPlay; whether the result is blank decides the second branch of
     * liveStatus.
     */
    val downAndDistance: String?
        get() = FootballPlay.downAndDistance(down, yardsToGo)

    /**
     * For a yardLineNumber of 35 this gives "on the 35"; it is null when no yard line is known.
     */
    val onTheYardLine: String?
        get() = yardLineNumber?.let { "on the $it" }

    fun isHomePossession(game: Game) =
        game.homeId.let { it == possessionTeamId } ?: false

    fun isAwayPossession(game: Game) =
        game.awayId.let { it == possessionTeamId } ?: false

    /**
     * With inGameHeader true, a non-blank ticker still takes the first branch but appends nothing,
     * so the down-and-distance is hidden too.
     */
    fun liveStatus(@ColorInt highlightColor: Int, inGameHeader: Boolean = false): CharSequence {
        if (flag == "half") return "Halftime"
        if (flag == "pre") return "Pregame"
        if (flag == "warm") return "Warm-up"

        // Null time or period display become empty, so the first line never reads "null".
        val requiredTime = time ?: ""
        val requiredPeriodDisplay = periodDisplay ?: ""

        val text = SpannableStringBuilder("$requiredTime $requiredPeriodDisplay").also {
            // Half size starts two characters before the end, making the spacer line shorter.
            it.append("\n \n").also { builder ->
                builder.setRelativeSize(0.5f, builder.length - 2)
            }
        }

        val down = downAndDistance
        val ticker = ticker

        if (!ticker.isNullOrBlank()) {
            if (!inGameHeader) {
                text.append(" \n$ticker")
                // Highlighting starts at the first newline, so the clock text itself stays
                // unstyled.
                if (highlight == true) text.backgroundColor(highlightColor, text.indexOf("\n"))
            }
        } else if (!down.isNullOrBlank()) {
            text.append(down)
            // The medium font starts where down was appended, so it covers only the
            // down-and-distance text.
            text.setFontFamily("sans-serif-medium", text.length - down.length)

            onTheYardLine?.let {
                text.append("\n$it")
            }
            if (highlight == true) text.backgroundColor(highlightColor, text.indexOf("\n"))
        }
        return text
    }
}
