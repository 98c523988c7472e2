/*
 * Inflates the game views under AppTheme and checks what each bind method puts into them: times,
 * labels, styled spans, logos or short names, and score backgrounds. Each view reads
 * Settings.instance when it is bound or inflated, so the tests flip showLogos and darkTheme
 * between binds. teams() loads two teams before each test, and binds look them up by the play's or
 * drive's team id. The drive header is drawn into a bitmap under native graphics so the football
 * field's pixels can be checked.
 */
package com.selterex.app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selterex.app.R as AppR
import com.selterex.app.model.Settings
import com.selterex.app.ui.game.BaseballFieldView
import com.selterex.app.ui.game.BaseballPlayHeaderView
import com.selterex.app.ui.game.BaseballPlayView
import com.selterex.app.ui.game.BaseballScoringPlayView
import com.selterex.app.ui.game.BasketballPlayView
import com.selterex.app.ui.game.DriveHeaderView
import com.selterex.app.ui.views.FootballFieldView
import com.selterex.app.utils.DisplayUtils
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.GameStatus
import com.selterex.library.base.model.Play
import com.selterex.library.base.model.Team
import com.selterex.library.base.model.baseball.BaseballPlay
import com.selterex.library.base.model.baseball.Inning
import com.selterex.library.base.model.football.Drive
import com.selterex.library.base.model.football.FootballFieldInfo
import com.selterex.library.base.model.football.FootballLiveStatus
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** the play views, the baseball field and the drive header with its football field. */
@RunWith(RobolectricTestRunner::class)
class GameViewsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun teams() {
        TeamRepo.setTeams(listOf(
                Team(id = 1, leagueId = 1, shortName = "KC", name = "Chiefs", location = "Kansas City", color = "e31837"),
                Team(id = 2, leagueId = 1, shortName = "DEN", name = "Broncos", location = "Denver", color = "fb4f14")))
    }

    /**
     * The cast is unchecked, so a layout whose root isn't T fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> inflate(layout: Int): T =
            LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(layout, null) as T

    private fun View.text(id: Int) = findViewById<TextView>(id).text
    private fun View.shown(id: Int) = findViewById<View>(id).visibility
    /**
     * Robolectric's shadow gives the resource id the drawable was created from, which the tests
     * compare with R.drawable ids.
     */
    private fun View.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * Backgrounds are expected as ColorDrawable; a transparent one reads as Color.TRANSPARENT.
     */
    private fun View.backgroundColor() = (background as ColorDrawable).color
    private fun color(id: Int) = ContextCompat.getColor(app, id)

    @Test
    fun basketballPlayScoringAndPlain() {
        val view = inflate<BasketballPlayView>(R.layout.view_basketball_play)
        // A play with a score shows the team's logo, hides the short-name text and gets the light
        // score background, since darkTheme is off.
        view.bindPlay(Play(teamId = 1, time = "5:32", description = "Layup", score = "10-8"))
        assertEquals("5:32", view.text(AppR.id.timeView).toString())
        assertEquals("Layup", view.text(AppR.id.descriptionView).toString())
        assertEquals(R.drawable.logo_kc, view.image(AppR.id.logoView))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(view.shown(AppR.id.logoView), view.shown(AppR.id.teamView)))
        assertEquals(color(R.color.score_background_light), view.backgroundColor())

        Settings.instance.showLogos = false
        // A blank time shows as 0:00; with logos off the short name replaces the logo, and no
        // score leaves the background transparent.
        view.bindPlay(Play(teamId = 2, time = " ", description = "Rebound"))
        assertEquals("0:00", view.text(AppR.id.timeView).toString())
        assertEquals("DEN", view.text(AppR.id.teamView).toString())
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(view.shown(AppR.id.logoView), view.shown(AppR.id.teamView)))
        assertEquals(Color.TRANSPARENT, view.backgroundColor())
    }

    @Test
    fun baseballPlaysScoringAndPlain() {
        Settings.instance.darkTheme = true
        val view = inflate<BaseballPlayView>(R.layout.view_baseball_play)
        // With outs and a header, the title gets a second line for the outs.
        view.bindPlay(BaseballPlay(_description = "Smith singles to left", _header = "Single", outs = 2,
                isScore = true, score = "3-2", teamId = 1))
        val title = view.text(AppR.id.titleView) as Spanned
        assertEquals("Single\n2 Outs", title.toString())
        title.getSpans(0, title.length, RelativeSizeSpan::class.java).single().let {
            assertEquals(0.9f, it.sizeChange)
            // The header Single plus its newline is 7 chars, so the 0.9 size span covers 7 to 13,
            // the six chars of 2 Outs.
            assertEquals(7 to 13, title.getSpanStart(it) to title.getSpanEnd(it))
        }
        // Only the outs line gets the light font.
        assertEquals("sans-serif-light" to 7, title.getSpans(0, title.length, TypefaceSpan::class.java).single()
                .let { it.family to title.getSpanStart(it) })
        val desc = view.text(AppR.id.descriptionView) as Spanned
        // The score follows the description on its own line; the description is 21 chars, so after
        // the newline the sans-serif span starts at 22.
        assertEquals("Smith singles to left\nScore: 3-2", desc.toString())
        assertEquals("sans-serif" to 22, desc.getSpans(0, desc.length, TypefaceSpan::class.java).single()
                .let { it.family to desc.getSpanStart(it) })
        // Dark theme with a scoring play gives the dark score background.
        assertEquals(color(R.color.score_background_dark), view.backgroundColor())

        view.bindPlay(BaseballPlay(_description = "Jones strikes out", _header = "Strikeout", outs = 0))
        // Zero outs read No outs.
        assertEquals("Strikeout\nNo outs", view.text(AppR.id.titleView).toString())
        view.bindPlay(BaseballPlay(_description = "Jones walks", _header = "Walk"))
        // Without outs the title has no second line, and without a score the description has none
        // either.
        assertEquals("Walk", view.text(AppR.id.titleView).toString())
        assertEquals("Jones walks", view.text(AppR.id.descriptionView).toString())
        assertEquals(Color.TRANSPARENT, view.backgroundColor())

        val scoring = inflate<BaseballScoringPlayView>(R.layout.view_baseball_scoring_play)
        scoring.bindPlay(BaseballPlay(_description = "Smith homers", _header = "Home Run", isScore = true, score = "4-2", teamId = 1))
        val content = scoring.text(AppR.id.descriptionView) as Spanned
        // Header, bullet with two spaces each side, and score share the first line: 8 + 2 + 1 + 2
        // + 10 = 23 chars, all under the one typeface span.
        assertEquals("Home Run  \u2022  Score: 4-2\nSmith homers", content.toString())
        assertEquals(0 to 23, content.getSpans(0, content.length, TypefaceSpan::class.java).single()
                .let { content.getSpanStart(it) to content.getSpanEnd(it) })
        assertEquals(R.drawable.logo_kc, scoring.image(AppR.id.logoView))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(scoring.shown(AppR.id.logoView), scoring.shown(AppR.id.teamView)))
        Settings.instance.showLogos = false
        scoring.bindPlay(BaseballPlay(_description = "Jones scores on a wild pitch", score = "5-2", teamId = 2))
        // With no header, the first line is only the score.
        assertEquals("Score: 5-2\nJones scores on a wild pitch", scoring.text(AppR.id.descriptionView).toString())
        // showLogos was turned off above, so the short name shows.
        assertEquals("DEN", scoring.text(AppR.id.teamView).toString())
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(scoring.shown(AppR.id.logoView), scoring.shown(AppR.id.teamView)))

        val header = inflate<BaseballPlayHeaderView>(R.layout.view_baseball_play_header)
        header.bindInning(Inning(number = 3, bottom = true, teamId = 1))
        // Inning 3 at the bottom reads Bottom 3rd; logos are still off, so the short name sits on
        // the right.
        assertEquals("Bottom 3rd", header.text(AppR.id.leftTextView).toString())
        assertEquals("KC", header.text(AppR.id.rightTextView).toString())
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(header.shown(AppR.id.logoView), header.shown(AppR.id.rightTextView)))
        Settings.instance.showLogos = true
        header.bindInning(Inning(number = 1, teamId = 2))
        // With bottom left out the inning reads Top, and with logos back on the logo replaces the
        // name.
        assertEquals("Top 1st", header.text(AppR.id.leftTextView).toString())
        assertEquals(R.drawable.logo_den, header.image(AppR.id.logoView))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(header.shown(AppR.id.logoView), header.shown(AppR.id.rightTextView)))
    }

    @Test
    fun baseballFieldImagesByThemeAndTextBySize() {
        // The field image and the three base views; each takes a light or dark drawable.
        val bases = listOf(AppR.id.fieldImageView, AppR.id.firstBaseView, AppR.id.secondBaseView, AppR.id.thirdBaseView)
        val light = inflate<BaseballFieldView>(R.layout.view_baseball_field)
        assertEquals(listOf(R.drawable.baseball_field_light, R.drawable.baseball_field_1_light,
                R.drawable.baseball_field_2_light, R.drawable.baseball_field_3_light), bases.map { light.image(it) })
        // Converts sp to px under the display metrics, the unit TextView.textSize reports.
        val sp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, app.resources.displayMetrics) }
        // 13 and 12 sp at the default width.
        assertEquals(sp(13f), light.findViewById<TextView>(AppR.id.primaryTextView).textSize)
        assertEquals(sp(12f), light.findViewById<TextView>(AppR.id.secondaryTextView).textSize)

        Settings.instance.darkTheme = true
        // Under a 900dp-wide configuration and the dark theme, the bases use the unsuffixed
        // drawables and the primary text grows to 15 sp.
        RuntimeEnvironment.setQualifiers("w900dp")
        val dark = inflate<BaseballFieldView>(R.layout.view_baseball_field)
        assertEquals(listOf(R.drawable.baseball_field_dark, R.drawable.baseball_field_1,
                R.drawable.baseball_field_2, R.drawable.baseball_field_3), bases.map { dark.image(it) })
        assertEquals(sp(15f), dark.findViewById<TextView>(AppR.id.primaryTextView).textSize)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun driveHeaderWithTheFootballField() {
        val view = inflate<DriveHeaderView>(R.layout.view_drive_header)
        val field = view.findViewById<FootballFieldView>(AppR.id.footballFieldView)
        // The ball is on yard 80, and the drive runs from 25 to 100.
        val info = FootballFieldInfo(ballOn = 80, driveStart = 25, driveEnd = 100)
        val done = Game(homeId = 1, awayId = 2, status = GameStatus.completed)
        // The completed game shows the field and the full summary.
        view.bindDrive(Drive(teamId = 1, numPlays = 9, yardsGained = 75, time = "4:12", result = "Touchdown", fieldInfo = info), done, true)
        // With logos on, the team text is empty and the logo sits as a 22 dp left compound
        // drawable.
        assertEquals("", view.text(AppR.id.teamView).toString())
        assertEquals(DisplayUtils.dpToPx(22), view.findViewById<TextView>(AppR.id.teamView).compoundDrawables[0].bounds.width())
        // Plays, yards and time are joined by bullets.
        assertEquals("9 plays \u2022 75 yds \u2022 4:12", view.text(AppR.id.textView).toString())
        assertEquals("Touchdown", view.text(AppR.id.resultView).toString())
        assertEquals(View.VISIBLE, field.visibility)

        // 240 px: 2 px a yard, end zones 0-20 (away) and 220-240 (home); drive bar on rows 6-18
        val bitmap = Bitmap.createBitmap(240, 24, Bitmap.Config.ARGB_8888)
        // layout gives the view its 240 by 24 size before drawing; draw renders it into the
        // bitmap.
        field.layout(0, 0, 240, 24)
        field.draw(Canvas(bitmap))
        // x 10 is inside the away end zone, drawn in team 2's colour; x 230 is in the home end
        // zone, drawn in team 1's.
        assertEquals(0xFFFB4F14.toInt(), bitmap.getPixel(10, 12))
        assertEquals(0xFFE31837.toInt(), bitmap.getPixel(230, 12))
        // (40 - 20) / 2 is yard 10, short of the drive start at 25, so the pixel is plain field
        // green.
        assertEquals(Color.rgb(46, 125, 50), bitmap.getPixel(40, 12)) // yard 10, before the drive
        // 20 + 80 × 2 = 180 px.
        assertEquals(Color.WHITE, bitmap.getPixel(180, 12)) // the ball on yard 80
        assertEquals(Color.rgb(46, 125, 50), bitmap.getPixel(120, 2)) // above the drive bar
        assertNotEquals(Color.rgb(46, 125, 50), bitmap.getPixel(120, 12)) // inside the drive bar

        // the top drive of a live game stays hidden, unless at halftime
        Settings.instance.showLogos = false
        val live = Game(homeId = 1, awayId = 2, status = GameStatus.scheduled)
        // A scheduled game with the top drive hides the field.
        view.bindDrive(Drive(teamId = 2, numPlays = 1, yardsGained = 1, time = "0:00", result = "Field Goal", fieldInfo = info), live, true)
        assertEquals("DEN", view.text(AppR.id.teamView).toString())
        assertNull(view.findViewById<TextView>(AppR.id.teamView).compoundDrawables[0]) // KC's logo is gone
        // One play and one yard take the singular, and the 0:00 time is left out.
        assertEquals("1 play \u2022 1 yd", view.text(AppR.id.textView).toString())
        assertEquals(View.GONE, field.visibility)
        // The same live game flagged half shows the field again.
        val half = live.copy(footballLive = FootballLiveStatus().also { it.flag = "half" })
        view.bindDrive(Drive(teamId = 2, numPlays = 0, yardsGained = 5, result = "Field Goal", fieldInfo = info), half, true)
        // With zero plays and no time, the summary is empty.
        assertEquals("", view.text(AppR.id.textView).toString())
        assertEquals(View.VISIBLE, field.visibility)
    }
}
