/*
 * Renders one basketball play row with clock time, description, the team as logo or abbreviated
 * name, and a highlight for scoring plays. Every field and visibility is reset on each bind, so a
 * row can be rebound to a different play.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R as AppR
import com.selterex.app.extensions.pickThemeColor
import com.selterex.app.model.Settings
import com.selterex.library.base.model.Play
import com.sports.scores.football.schedule.oakland.radiers.R

class BasketballPlayView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    /**
     * Evaluated once when the view is constructed and reused for every scoring play bound here.
     */
    private val scoreBackgroundColor = pickThemeColor(R.color.score_background_dark, R.color.score_background_light)

    fun bindPlay(play: Play) {
        // A null or blank time shows "0:00" instead of an empty clock.
        findViewById<AppCompatTextView>(AppR.id.timeView).text =
                if (play.time.isNullOrBlank()) "0:00"
                else play.time
        findViewById<AppCompatTextView>(AppR.id.descriptionView).text = play.description ?: ""

        val teamView = findViewById<AppCompatTextView>(AppR.id.teamView)
        // The abbreviated name is set even when a logo will hide this view, and a missing team
        // gives an empty string.
        teamView.text = play.team?.shortNameMax5 ?: ""
        var hasLogo = false

        // The logo needs the setting on, a team, and a drawable from it. Any missing link leaves
        // hasLogo false and the name visible.
        if (Settings.instance.showLogos) {
            play.team?.logo(context)?.let {
                hasLogo = true
                findViewById<AppCompatImageView>(AppR.id.logoView).setImageDrawable(it)
            }
        }

        findViewById<AppCompatImageView>(AppR.id.logoView).visibility = if (hasLogo) View.VISIBLE else View.GONE
        teamView.visibility = if (hasLogo) View.GONE else View.VISIBLE

        // Non-scoring plays get a transparent background, which clears a highlight left from a
        // previous bind.
        setBackgroundColor(if (play.isScore) scoreBackgroundColor else Color.TRANSPARENT)
    }
}
