/*
 * Renders one baseball play as a title, a description and a background highlight for scoring
 * plays. When the play reports outs, the title gains a second line with the out count in smaller
 * light type. When it reports a score, the description gains a "Score:" line in the regular
 * sans-serif family. Title and text are localized through the device locale of the app instance.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R as AppR
import com.selterex.app.SportsApp
import com.selterex.app.extensions.pickThemeColor
import com.selterex.library.base.extensions.setFontFamily
import com.selterex.library.base.extensions.setRelativeSize
import com.selterex.library.base.model.baseball.BaseballPlay
import com.selterex.library.base.util.DeviceInfo
import com.sports.scores.football.schedule.oakland.radiers.R

class BaseballPlayView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    /**
     * Evaluated once when the view is constructed and reused by every bind that shows a scoring
     * play.
     */
    private val scoreBackgroundColor = pickThemeColor(R.color.score_background_dark, R.color.score_background_light)

    fun bindPlay(play: BaseballPlay) {

        val outs = play.outs
        if (outs != null) {
            val outsBreakdown =
                    when (val numOuts = outs.toInt()) {
                        0 -> "No outs"
                        1 -> "1 Out"
                        else -> "$numOuts Outs"
                    }
            val description = play.title(DeviceInfo.localeFor(SportsApp.instance)) ?: ""
            val breakdown = SpannableStringBuilder("$description\n$outsBreakdown")
            // Spans start at description.length + 1 to skip the description and its newline. For
            // "Single" (6 characters) they start at index 7, the first character of the outs line.
            breakdown.setRelativeSize(0.9f, start = description.length + 1)
            breakdown.setFontFamily("sans-serif-light", start = description.length + 1)
            findViewById<AppCompatTextView>(AppR.id.titleView).text = breakdown
        } else {
            // Without outs the title is used unchanged, so a null title leaves the text view
            // empty.
            findViewById<AppCompatTextView>(AppR.id.titleView).text = play.title(DeviceInfo.localeFor(SportsApp.instance))
        }

        play.score?.let { score ->
            val text = play.text(DeviceInfo.localeFor(SportsApp.instance)) ?: ""
            val desc = SpannableStringBuilder("$text\nScore: $score")
            // Only the "Score:" line gets the regular family, starting just past the play text and
            // its newline.
            desc.setFontFamily("sans-serif", start = text.length + 1)
            findViewById<AppCompatTextView>(AppR.id.descriptionView).text = desc
        } ?: run {
            findViewById<AppCompatTextView>(AppR.id.descriptionView).text = play.text(DeviceInfo.localeFor(SportsApp.instance))
        }
        // Both cases are set explicitly, so a recycled row drops the highlight left over from an
        // earlier scoring play.
        setBackgroundColor(if (play.isScore) scoreBackgroundColor else Color.TRANSPARENT)
    }
}
