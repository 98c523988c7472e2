/*
 * Turns its children into a segmented toggle in which the TextView child whose id equals
 * selectedId is drawn in the theme accent color. onFinishInflate makes each ToggleView child
 * clickable and selects the first child by default. Every assignment to selectedId, from a click,
 * from initialize or from that default, restyles all TextView children. initialize supplies the
 * listener and a starting selection that replaces the default.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.selterex.app.extensions.pickThemeColor
import com.selterex.app.model.Settings
import com.selterex.app.ui.ToggleView
import com.selterex.app.utils.DisplayUtils
import com.sports.scores.football.schedule.oakland.radiers.R

class ToggleLayout : LinearLayout {
    /**
     * Stays null until initialize runs. Clicks before then still change the selection but notify
     * no one.
     */
    private var listener: ToggleListener? = null
    @IdRes
    var selectedId = 0
        set(value) {
            field = value
            updateAppearance()
        }
    private val accentColor = Settings.instance.theme.color
    private val unselectedColor = pickThemeColor(R.color.toggle_background_dark, R.color.toggle_background_light)
    private val selectedAlpha = 50
    private val unselectedAlpha = 25

    fun initialize(@IdRes selectedId: Int, listener: ToggleListener) {
        this.listener = listener
        this.selectedId = selectedId
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private fun updateAppearance() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                // For example, the matching child gets the accent color at 50, and every other
                // TextView gets the themed toggle background at 25.
                val color = if (selectedId == child.id) accentColor else unselectedColor
                val alpha = if (selectedId == child.id) selectedAlpha else unselectedAlpha
                // First and last children get the left and right end backgrounds, and middle ones
                // a flat color. With a single child, index 0 is also childCount - 1, and the first
                // branch wins, so it gets the left background.
                when (i) {
                    0 -> {
                        val drawable = ContextCompat.getDrawable(context, R.drawable.background_toggle_left)
                        // MULTIPLY tints the shared end shape with the chosen color.
                        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                        // The percent values 50 and 25 are converted by Alpha.fromPercent into the
                        // drawable's alpha.
                        drawable?.alpha = DisplayUtils.Alpha.fromPercent(alpha)
                        child.background = drawable
                    }
                    childCount - 1 -> {
                        val drawable = ContextCompat.getDrawable(context, R.drawable.background_toggle_right)
                        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                        drawable?.alpha = DisplayUtils.Alpha.fromPercent(alpha)
                        child.background = drawable
                    }
                    else -> {
                        // Middle children take the color itself with its alpha component replaced.
                        child.setBackgroundColor(ColorUtils.setAlphaComponent(color, DisplayUtils.Alpha.fromPercent(alpha)))
                    }
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children that are not ToggleView get this fixed background and no click handler. If such
        // a child is a TextView, updateAppearance later overwrites this background.
        val backgroundColor = Settings.instance.theme.colorWithAlpha(unselectedAlpha)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ToggleView) {
                getChildAt(i).setOnClickListener {
                    // The selection is updated before the listener runs, so the listener sees the
                    // new selectedId.
                    selectedId = it.id
                    listener?.onToggled(it as ToggleView)
                }
            } else {
                child.setBackgroundColor(backgroundColor)
            }
        }
        // Falls back to 0 when there are no children. Goes through the setter, so the initial
        // styling is applied here.
        selectedId = getChildAt(0)?.id ?: 0
    }
}
