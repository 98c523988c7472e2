/*
 * Checks rules on Team, Odds, Poll, GameStatus and FootballLiveStatus. Robolectric supplies the
 * app resources that logos, labels and text spans need. Bye weeks and poll ranks are read from
 * GameRepo and StandingsRepo, which each test fills before asking. Live-status texts are compared
 * as plain strings. The highlight is checked through the position of its BackgroundColorSpan.
 */
package com.selterex.library.base.model

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.appcompat.content.res.AppCompatResources
import com.selterex.library.base.R
import com.selterex.library.base.model.football.FootballLiveStatus
import com.selterex.library.base.model.football.FootballPlay
import com.selterex.library.base.repository.GameRepo
import com.selterex.library.base.repository.StandingsRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun teamByeWeekRecordAndLogo() {
    // Games are listed out of order. Team 1 plays Weeks 1, 2 and 4, which leaves a gap at 3. Team
    // 2 plays Weeks 1, 2 and 3 plus a Wild Card game.
    GameRepo.setGames(listOf(
        Game(id = 1, leagueId = 1, homeId = 1, awayId = 2, week = "Week 1"),
        Game(id = 4, leagueId = 1, homeId = 1, awayId = 4, week = "Week 4"),
        Game(id = 2, leagueId = 1, homeId = 3, awayId = 1, week = "Week 2"),
        Game(id = 3, leagueId = 1, homeId = 2, awayId = 4, week = "Week 2"),
        Game(id = 5, leagueId = 1, homeId = 2, awayId = 3, week = "Week 3"),
        Game(id = 6, leagueId = 1, homeId = 2, awayId = 1, week = "Wild Card")))
    assertEquals(3, Team(id = 1, leagueId = 1).getByeWeek())
    // Weeks 1 to 3 without a gap (the playoff game is ignored): no bye week.
    assertEquals(0, Team(id = 2, leagueId = 1).getByeWeek())
    // Every stored game is in league 1, so the same team id in league 3 has no games and gets 0.
    assertEquals(0, Team(id = 1, leagueId = 3).getByeWeek())

    val team = Team(id = 1, leagueId = 1, record = "10-3", seriesRecords = mapOf("WS" to "2-1"))
    // When a game is given, the boolean picks the home record or the away record. A series game is
    // looked up in seriesRecords, with 0-0 when the series is absent. Anything else, including a
    // null game, falls back to the team's own record.
    assertEquals("8-1", team.getRecordForGame(Game(homeRecord = "8-1", awayRecord = "2-7"), true))
    assertEquals("2-7", team.getRecordForGame(Game(homeRecord = "8-1", awayRecord = "2-7"), false))
    assertEquals("2-1", team.getRecordForGame(Game(gameSeries = "WS"), true))
    assertEquals("0-0", team.getRecordForGame(Game(gameSeries = "ALCS"), true))
    assertEquals("10-3", team.getRecordForGame(Game(), true))
    assertEquals("10-3", team.getRecordForGame(null, false))

    // The short name KC resolves to the logo_kc drawable.
    assertEquals(
        com.sports.scores.football.schedule.oakland.radiers.R.drawable.logo_kc,
        Team(shortName = "KC", leagueId = 1).logoResource(app))
    // A college team is looked up by its unique name, not its short name.
    assertEquals(0, Team(shortName = "KC", uniqueName = "kansas-st", leagueId = 2).logoResource(app))
    // With no matching drawable, logoResource gives 0 while logo falls back to logo_default.
    // constantState is compared because each getDrawable call can return a separate instance.
    val missing = Team(shortName = "XYZ", leagueId = 1)
    assertEquals(0, missing.logoResource(app))
    assertEquals(AppCompatResources.getDrawable(app, R.drawable.logo_default)!!.constantState,
        missing.logo(app)!!.constantState)
  }

  @Test
  fun oddsPollsAndStatusLabels() {
    val odds = Odds(spread = "-3.5", homeMoneyLine = "-150")
    // Arguments 1 and 4 return the spread, while 5 returns the home moneyline.
    assertEquals("-3.5", odds.spreadOrMoneyline(1))
    assertEquals("-3.5", odds.spreadOrMoneyline(4))
    assertEquals("-150", odds.spreadOrMoneyline(5))
    // For argument 5, a blank moneyline counts as no odds, yet a total on its own counts as odds.
    assertFalse(Odds(spread = "-3.5", homeMoneyLine = " ").hasOdds(5))
    assertTrue(Odds(total = "8.5").hasOdds(5))

    val kc = Team(id = 1, leagueId = 2)
    val den = Team(id = 2, leagueId = 2)
    // With no polls, the label still reads AP Top 25, and no team has a rank.
    StandingsRepo.setPolls(null)
    assertEquals("AP Top 25", Poll.currentLabel)
    assertNull(Poll.rankFor(kc))
    StandingsRepo.setPolls(mapOf("ap" to listOf(Rank(teamId = 1, rank = 3), Rank(teamId = 2, rank = 9))))
    assertEquals("AP Top 25", Poll.currentLabel)
    assertEquals(9, Poll.rankFor(den))
    // Once a cfp poll exists it wins over ap for both the label and the rank, so a team ranked
    // only in ap gets null.
    StandingsRepo.setPolls(mapOf("ap" to listOf(Rank(teamId = 2, rank = 9)),
        "cfp" to listOf(Rank(teamId = 1, rank = 5))))
    assertEquals("CFP Top 25", Poll.currentLabel)
    assertEquals(5, Poll.rankFor(kc))
    assertNull(Poll.rankFor(den))

    // Ties each GameStatus, in declaration order, to the string resource behind its label.
    assertEquals(listOf("h", "c", "g", "i", "d", "b"), GameStatus.values().map { app.getString(it.label) })
  }

  @Test
  fun footballLiveStatusText() {
    // The half flag gives Halftime whatever the down, time or period.
    assertEquals("Halftime", FootballLiveStatus(down = 3, yardsToGo = 7).apply {
      flag = "half"; time = "0:00"; periodDisplay = "2nd"
    }.liveStatus(0).toString())

    val downAndDistance = FootballPlay.downAndDistance(3, 7)
    assertNotNull(downAndDistance)
    val driving = FootballLiveStatus(down = 3, yardsToGo = 7, yardLineNumber = 35, possessionTeamId = 1)
        .apply { time = "5:12"; periodDisplay = "2nd"; highlight = true }
    // The first line is 5:12 2nd, eight characters long, so the highlight span must start at index
    // 8, the first newline.
    val text = driving.liveStatus(0xffff0000.toInt())
    assertEquals("5:12 2nd\n \n$downAndDistance\non the 35", text.toString())
    val highlight = (text as Spanned).getSpans(0, text.length, BackgroundColorSpan::class.java).single()
    assertEquals(text.indexOf("\n"), text.getSpanStart(highlight))

    // A ticker wins over down and distance, and a game header leaves it out.
    val ticker = FootballLiveStatus(down = 3, yardsToGo = 7).apply {
      time = "5:12"; periodDisplay = "2nd"; ticker = "Touchdown"
    }
    assertEquals("5:12 2nd\n \n \nTouchdown", ticker.liveStatus(0).toString())
    // With inGameHeader set, the text stops after the second line and drops the ticker.
    assertEquals("5:12 2nd\n \n", ticker.liveStatus(0, inGameHeader = true).toString())

    val game = Game(homeId = 1, awayId = 2)
    // possessionTeamId 1 equals the game's homeId. The ticker status has no possession team, so it
    // matches neither side.
    assertTrue(driving.isHomePossession(game))
    assertFalse(driving.isAwayPossession(game))
    assertFalse(ticker.isHomePossession(game) || ticker.isAwayPossession(game))
  }
}
