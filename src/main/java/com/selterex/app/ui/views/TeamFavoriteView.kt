/*
 * Shows one team row: the team's full name, a favorite icon, an alarm icon and, when logos are
 * enabled, a logo beside the name. bind fills every part from a Team and attaches the two click
 * listeners. setFavorite can also be called by itself to swap only the favorite icon after a
 * click. Child views are looked up by id once and then served from a per-instance cache.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.AppInfo
import com.selterex.app.model.Settings
import com.selterex.app.utils.DisplayUtils
import com.selterex.library.base.model.Team
import com.selterex.library.base.model.hasAlarm
import com.sports.scores.football.schedule.oakland.radiers.R
import com.selterex.app.R as AppR

class TeamFavoriteView : LinearLayout {

    /**
     * Logo width and height in pixels, converted once from 22 dp, so the bound logo is always
     * square.
     */
    val logoSize = DisplayUtils.dpToPx(22)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * May run again on the same instance for another team. Each part is reset, including the alarm
     * view made visible and the logo replaced or cleared, so nothing from the earlier team stays
     * on screen.
     */
    fun bind(team: Team, favoriteClickListener: View.OnClickListener, alarmClickListener: View.OnClickListener) {
        (findCachedView(AppR.id.textView) as AppCompatTextView).text = team.getFullName()
        setFavorite(team.isFavorite)
        (findCachedView(AppR.id.favoriteView) as AppCompatImageView).setOnClickListener(favoriteClickListener)
        findCachedView(AppR.id.alarmView)!!.visibility = View.VISIBLE
        (findCachedView(AppR.id.alarmView) as AppCompatImageView).setImageDrawable(
                AppCompatResources.getDrawable(
                context,
                when {
                    // An active alarm always takes the on icon whatever the theme. Only when there
                    // is no alarm does AppInfo.isDark choose between the dark and light off icons.
                    team.hasAlarm -> R.drawable.alarm_on_menu
                    AppInfo.isDark -> R.drawable.alarm_dark_menu
                    else -> R.drawable.alarm_light_menu
                }
            )
        )
        (findCachedView(AppR.id.alarmView) as AppCompatImageView).setOnClickListener(alarmClickListener)

        // When logos are off, the compound drawable is cleared, so a recycled view drops a logo
        // from an earlier bind.
        if (Settings.instance.showLogos) {
            val logo = team.logo(context)
            // setCompoundDrawables uses the bounds already set on the drawable. A null logo passes
            // through and leaves the left side empty.
            logo?.setBounds(0, 0, logoSize, logoSize)
            (findCachedView(AppR.id.textView) as AppCompatTextView).setCompoundDrawables(logo, null, null, null)
        } else {
            (findCachedView(AppR.id.textView) as AppCompatTextView).setCompoundDrawables(null, null, null, null)
        }
    }

    fun findCachedView(@IdRes id: Int): View? {
        // Checks the cache first and falls back to findViewById. Only non-null results are stored,
        // so an id missing from the layout returns null and is searched again on every call.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * Never cleared, so cached children stay tied to the hierarchy found at first lookup.
     */
    private var viewCache = HashMap<Int, View?>()

    /**
     * Uses the same priority as the alarm icon: a selected favorite uses one icon in both themes,
     * and the theme decides only the unselected look.
     */
    fun setFavorite(favorite: Boolean) {
        val drawable = when {
            favorite -> R.drawable.favorite_selected
            AppInfo.isDark -> R.drawable.favorite_dark
            else -> R.drawable.favorite_light
        }
        (findCachedView(AppR.id.favoriteView) as AppCompatImageView).setImageDrawable(AppCompatResources.getDrawable(context, drawable))
    }
}
