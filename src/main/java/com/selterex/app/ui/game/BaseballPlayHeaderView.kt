/*
 * Binds an inning header, with the inning's long label on the left and the inning's team on the
 * right, shown either as its logo or as its short name but never both.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R as AppR
import com.selterex.app.model.Settings
import com.selterex.library.base.model.baseball.Inning

class BaseballPlayHeaderView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    fun bindInning(inning: Inning) {
        findViewById<AppCompatTextView>(AppR.id.leftTextView).text = inning.displayLong

        val teamTitleView = findViewById<AppCompatTextView>(AppR.id.rightTextView)
        // The name is set before the logo decision, and a missing team gives an empty string
        // rather than leaving older text.
        teamTitleView.text = inning.team?.shortName ?: ""
        var teamLogoShown = false

        // The logo needs three things: the setting on, a team, and a drawable from it. Missing any
        // of these falls back to the name.
        if (Settings.instance.showLogos) {
            inning.team?.logo(context)?.let {
                findViewById<AppCompatImageView>(AppR.id.logoView).setImageDrawable(it)
                teamLogoShown = true
            }
        }

        // Both visibilities are set on every bind, so a reused header that loses its logo shows
        // the name again.
        teamTitleView.visibility = if (!teamLogoShown) View.VISIBLE else View.GONE
        findViewById<AppCompatImageView>(AppR.id.logoView).visibility = if (teamLogoShown) View.VISIBLE else View.GONE
    }
}
