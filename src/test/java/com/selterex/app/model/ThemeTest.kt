/*
 * Checks Theme: each AppColor's colour and label, highlight alphas for light and team themes, the
 * state-list ripple drawables under the dark and light settings, and Theme.getDefault. Team themes
 * take their colour and label from the team in TeamRepo, which teams() fills with team 1 before
 * each test.
 */
package com.selterex.app.model

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** theme colours, labels, highlights and ripple drawables; the default theme; AppColor. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun color(id: Int) = ContextCompat.getColor(app, id)

    @Before
    fun teams() {
        TeamRepo.setTeams(listOf(Team(id = 1, leagueId = 1, shortName = "KC", name = "Chiefs",
                location = "Kansas City", color = "e31837")))
    }

    @Test
    fun appColorsMapToTheirOwnColourAndLabel() {
        for (c in AppColor.values()) {
            val theme = Theme(c)
            // Each colour matches the resource named theme_ plus its name, looked up by name, and
            // the label is the name with its first letter upper-cased.
            assertEquals(c.name, color(app.resources.getIdentifier("theme_${c.name}", "color", app.packageName)), theme.color)
            assertEquals(c.name.replaceFirstChar { it.uppercase() }, theme.label)
        }
        // No two AppColors share a colour.
        assertEquals(AppColor.values().size, AppColor.values().map { Theme(it).color }.toSet().size)
    }

    @Test
    fun colourThemeAndTeamTheme() {
        // pink and gold are light: 15% highlight; a team theme gets 10%
        val gold = Theme(AppColor.gold)
        assertTrue(gold.isLight)
        // Masking with 0xFFFFFF drops the alpha and 38 shl 24 sets it to 38, about 15% of 255.
        assertEquals(color(R.color.theme_gold) and 0xFFFFFF or (38 shl 24), gold.highlightColor)

        val team = Theme(1)
        assertFalse(team.isLight)
        // The team colour comes from the team's hex string with full alpha.
        assertEquals(0xFFE31837.toInt(), team.color)
        assertEquals("Chiefs", team.label)
        // 0x1A is 26, about 10% of 255.
        assertEquals(0x1AE31837, team.highlightColor)
        // colorWithAlpha takes a percent: 50 gives 0x80.
        assertEquals(0x80E31837.toInt(), team.colorWithAlpha(50))

        // the colour wins over the team; an unknown team falls back to blue
        Theme(1, AppColor.red).let { assertEquals(color(R.color.theme_red), it.color); assertEquals("Red", it.label) }
        Theme(99).let { assertEquals(color(R.color.theme_blue), it.color); assertEquals("Blue", it.label) }
    }

    @Test
    fun rippleDrawablesFollowTheDarkSetting() {
        // Four cases: a colour theme and a team theme, each with dark off and on.
        for (theme in listOf(Theme(AppColor.teal), Theme(1))) for (dark in listOf(false, true)) {
            Settings.instance.darkTheme = dark
            val list = theme.rippleListDrawable(includeSelectedState = true) as StateListDrawable
            // includeSelectedState adds a selected layer ahead of the ripple; without it only the
            // ripple state is left.
            assertEquals(2, list.stateCount)
            assertArrayEquals(intArrayOf(android.R.attr.state_selected), list.getStateSet(0))
            // Selected-layer alpha: 19% in dark, 7% in light.
            assertEquals(theme.colorWithAlpha(if (dark) 19 else 7), (list.getStateDrawable(0) as ColorDrawable).color)
            val ripple = list.getStateDrawable(1) as RippleDrawable
            // The ripple's content is the dark game-item background or white.
            assertEquals(color(if (dark) R.color.game_item_background_dark else R.color.white),
                    (ripple.getDrawable(0) as ColorDrawable).color)
            assertEquals(1, (theme.rippleListDrawable() as StateListDrawable).stateCount)

            val menu = theme.rippleMenuDrawable(checkedState = true) as StateListDrawable
            assertEquals(1, menu.stateCount)
            assertArrayEquals(intArrayOf(android.R.attr.state_checked), menu.getStateSet(0))
            // Checked-state alpha: 31% in dark, 13% in light; without checkedState the single
            // state is selected instead.
            assertEquals(theme.colorWithAlpha(if (dark) 31 else 13), (menu.getStateDrawable(0) as ColorDrawable).color)
            assertArrayEquals(intArrayOf(android.R.attr.state_selected),
                    (theme.rippleMenuDrawable() as StateListDrawable).getStateSet(0))
        }
    }

    @Test
    fun defaultThemeIsTheFavoriteTeamOrBlue() {
        TeamRepo.favoriteIds = emptySet()
        // With no favorite the default is blue with no team; with a favorite it is that team's
        // theme with no AppColor.
        Theme.getDefault().let { assertEquals(AppColor.blue, it.appColor); assertNull(it.teamId) }
        TeamRepo.favoriteIds = setOf(1)
        Theme.getDefault().let { assertEquals(1, it.teamId); assertNull(it.appColor) }
    }
}
