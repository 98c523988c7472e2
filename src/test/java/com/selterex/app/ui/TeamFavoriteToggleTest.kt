/*
 * Checks TeamFavoriteView and ToggleLayout. TeamFavoriteView.bind shows a team's location and name
 * with a logo and picks its favorite and alarm icons from TeamRepo.favoriteIds, saved alarms and
 * the dark setting. It forwards clicks to the given listeners, and a rebind reuses the same child
 * views. ToggleLayout starts on its first child; initialize selects a child without calling the
 * listener, and a click selects and notifies. The selected child's background is at 50% alpha and
 * the other at 25%.
 */
package com.selterex.app.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.model.Settings
import com.selterex.app.ui.views.TeamFavoriteView
import com.selterex.app.ui.views.ToggleLayout
import com.selterex.app.ui.views.ToggleListener
import com.selterex.app.utils.DisplayUtils
import com.selterex.library.base.model.Alarm
import com.selterex.library.base.model.Team
import com.selterex.library.base.persistence.sqlite.AlarmDao
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** TeamFavoriteView icons and clicks, ToggleLayout selection. */
@RunWith(RobolectricTestRunner::class)
class TeamFavoriteToggleTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The resource id the image view's drawable was created from, read through Robolectric's
     * shadow.
     */
    private fun iconOf(view: View) = shadowOf((view as AppCompatImageView).drawable).createdFromResId

    @Test
    fun teamFavoriteShowsStateIconsAndPassesClicks() {
        // The teams are handed to bind directly and not loaded into TeamRepo.
        val raiders = Team(id = 3, leagueId = 1, shortName = "LV", name = "Raiders", location = "Las Vegas")
        val broncos = Team(id = 2, leagueId = 1, shortName = "DEN", name = "Broncos", location = "Denver")
        TeamRepo.favoriteIds = setOf(3)
        // An alarm with score set for team 3 makes the alarm show its on icon.
        AlarmDao.saveAlarm(Alarm("team_3").apply { score = true })
        Settings.instance.showLogos = true
        Settings.instance.darkTheme = false

        val view = LayoutInflater.from(context).inflate(R.layout.view_team_favorite, null) as TeamFavoriteView
        val text = view.findViewById<AppCompatTextView>(com.selterex.app.R.id.textView)
        val favorite = view.findViewById<View>(com.selterex.app.R.id.favoriteView)
        val alarm = view.findViewById<View>(com.selterex.app.R.id.alarmView)
        val clicks = mutableListOf<String>()
        // The two listeners record which button was clicked.
        view.bind(raiders, View.OnClickListener { clicks += "favorite" }, View.OnClickListener { clicks += "alarm" })

        assertEquals("Las Vegas Raiders", text.text.toString())
        // The logo is a 22 dp left compound drawable of the text.
        assertEquals(DisplayUtils.dpToPx(22), text.compoundDrawables[0].bounds.width())
        assertEquals(R.drawable.favorite_selected, iconOf(favorite))
        assertEquals(View.VISIBLE, alarm.visibility)
        assertEquals(R.drawable.alarm_on_menu, iconOf(alarm))
        favorite.performClick()
        alarm.performClick()
        // Clicks reach the listeners in the order they happen.
        assertEquals(listOf("favorite", "alarm"), clicks)

        // Off states follow the theme; the rebind reuses the cached child views.
        view.setFavorite(false)
        assertEquals(R.drawable.favorite_light, iconOf(favorite))
        view.bind(broncos, View.OnClickListener { }, View.OnClickListener { })
        assertEquals("Denver Broncos", text.text.toString())
        // Team 2 has no saved alarm, so the off icon shows, in its light variant.
        assertEquals(R.drawable.alarm_light_menu, iconOf(alarm))
        Settings.instance.darkTheme = true
        view.bind(broncos, View.OnClickListener { }, View.OnClickListener { })
        // The dark theme swaps both off icons for dark ones.
        assertEquals(R.drawable.favorite_dark, iconOf(favorite))
        assertEquals(R.drawable.alarm_dark_menu, iconOf(alarm))
        Settings.instance.darkTheme = false
        Settings.instance.showLogos = false
        view.bind(raiders, View.OnClickListener { }, View.OnClickListener { })
        assertNull(text.compoundDrawables[0]) // no logo is left from the earlier bind
        // Restores the setting this test changed.
        Settings.instance.showLogos = true
    }

    @Test
    fun toggleSelectsClickedChildAndTellsListener() {
        val layout = LayoutInflater.from(context).inflate(R.layout.view_toggle, null) as ToggleLayout
        val first = layout.findViewById<ToggleView>(com.selterex.app.R.id.toggleFirst)
        val second = layout.findViewById<ToggleView>(com.selterex.app.R.id.toggleSecond)
        // Child 1 is the divider between the two toggles, tinted with the theme colour at 25%.
        val divider = layout.getChildAt(1)
        // The first toggle is selected right after inflation.
        assertEquals(first.id, layout.selectedId)
        assertEquals(Settings.instance.theme.colorWithAlpha(25), (divider.background as ColorDrawable).color)
        // Each toggle gets the background for its own side.
        assertEquals(R.drawable.background_toggle_left, shadowOf(first.background).createdFromResId)
        assertEquals(R.drawable.background_toggle_right, shadowOf(second.background).createdFromResId)

        val toggled = mutableListOf<ToggleView>()
        // initialize selects the second toggle but doesn't fire onToggled.
        layout.initialize(second.id, object : ToggleListener {
            override fun onToggled(view: ToggleView) { toggled += view }
        })
        assertEquals(second.id, layout.selectedId)
        assertTrue(toggled.isEmpty())
        // Alpha values come from DisplayUtils.Alpha: 50% when selected, 25% when not.
        assertEquals(DisplayUtils.Alpha.fromPercent(50), second.background.alpha)
        assertEquals(DisplayUtils.Alpha.fromPercent(25), first.background.alpha)

        // A click moves the selection, calls the listener once with the clicked view and swaps the
        // alphas.
        first.performClick()
        assertEquals(first.id, layout.selectedId)
        assertEquals(listOf(first), toggled)
        assertEquals(DisplayUtils.Alpha.fromPercent(50), first.background.alpha)
        assertEquals(DisplayUtils.Alpha.fromPercent(25), second.background.alpha)
    }
}
