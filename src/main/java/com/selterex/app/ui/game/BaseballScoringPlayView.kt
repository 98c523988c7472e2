/*
 * Renders a scoring play as a single text block. The first line holds the title and score joined
 * by a bullet, and the play text follows on the next line. The team appears as its logo or as its
 * short name, following the logos setting. Title and text are localized with the device locale of
 * the app instance.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R as AppR
import com.selterex.app.SportsApp
import com.selterex.app.model.Settings
import com.selterex.library.base.extensions.setFontFamily
import com.selterex.library.base.model.baseball.BaseballPlay
import com.selterex.library.base.util.DeviceInfo

class BaseballScoringPlayView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    fun bindPlay(play: BaseballPlay) {
        val locale = DeviceInfo.localeFor(SportsApp.instance)
        val title = play.title(locale) ?: ""
        val content = SpannableStringBuilder(title)
        play.score?.let {
            // The bullet is added only after a non-blank title, so a blank or empty title yields a
            // first line that starts directly with "Score:".
            if (content.isNotBlank()) {
                content.append("  \u2022  ")
            }
            content.append("Score: $it")
        }

        // start is taken before the newline, so the font span covers only the title-and-score
        // line. If that line is empty, start is 0 and the span covers nothing.
        val start = content.length
        content.append("\n${play.text(locale) ?: ""}")
        // The title and score line gets the regular font
        content.setFontFamily("sans-serif", 0, start)
        findViewById<AppCompatTextView>(AppR.id.descriptionView).text = content

        var showingLogo = false
        if (Settings.instance.showLogos) {
            play.team?.logo(context)?.let {
                showingLogo = true
                findViewById<AppCompatImageView>(AppR.id.logoView).setImageDrawable(it)
            }
        }

        // The name is written only when no logo is shown; otherwise the hidden team view keeps
        // whatever text it last had.
        if (!showingLogo) {
            findViewById<AppCompatTextView>(AppR.id.teamView).text = play.team?.shortName
        }

        findViewById<AppCompatTextView>(AppR.id.teamView).visibility = if (!showingLogo) View.VISIBLE else View.GONE
        findViewById<AppCompatImageView>(AppR.id.logoView).visibility = if (showingLogo) View.VISIBLE else View.GONE
    }
}
