/*
 * Runs SportsActivity under Robolectric against a local SportsApiServer that listens on the port
 * taken from the api_endpoint string. The tests check what startup stores in the repositories and
 * settings, and what it shows on screen. Before each test the server starts. After each test it
 * shuts down, and TeamRepo, GameRepo, StandingsRepo and AppInfo.leagues are emptied. Those are
 * reached through their type names and hold process-wide state, so a test would otherwise see the
 * previous test's data.
 */
package com.selterex.app.ui.activities

import android.widget.TextView
import androidx.core.view.children
import com.selterex.app.AppInfo
import com.selterex.app.awaitStartup
import com.selterex.app.model.Settings
import com.selterex.app.ui.views.InfoView
import com.selterex.library.base.repository.GameRepo
import com.selterex.library.base.repository.StandingsRepo
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.api.SportsApiServer

@RunWith(RobolectricTestRunner::class)
class SportsActivityTest {

  private val app = RuntimeEnvironment.getApplication()
  private val server = SportsApiServer()

  @Before
  fun startServer() = server.start(URI(app.getString(R.string.api_endpoint)).port)

  @After
  fun stopServerAndForgetTheUpdate() {
    server.shutdown()
    TeamRepo.setTeams(emptyList())
    GameRepo.setGames(emptyList())
    StandingsRepo.setPolls(null)
    AppInfo.leagues = emptyList()
  }

  /**
   * Robolectric's setup() drives the activity through create, start and resume. awaitStartup then
   * blocks until startup work finishes, so the assertions that follow see the loaded data rather
   * than an empty screen.
   */
  private fun start() = Robolectric.buildActivity(SportsActivity::class.java).setup().get()
      .apply { awaitStartup() }

  /**
   * Reads every child of gamesLayout as a TextView in layout order. A child of any other view type
   * would fail the cast and end the test.
   */
  private fun SportsActivity.rows() =
      findViewById<android.view.ViewGroup>(R.id.gamesLayout).children.map { (it as TextView).text.toString() }.toList()

  @Test
  fun startKeepsAndShowsTheAppUpdateAndShowsItsAlertOnce() {
    val activity = start()

    assertEquals(listOf("Week 1: DEN 20 @ KC 27", "Week 1: LAC 24 @ LV 17", "Week 2: KC 14 @ LV 10",
        "Week 2: LAC 0 @ DEN 0"), activity.rows())
    assertEquals("NFL", AppInfo.league().shortName)
    // Team 1's games come back by id, so this checks that GameRepo indexes the fetched games per
    // team.
    assertEquals(listOf(101, 103), GameRepo.gamesForTeam(1).map { it.id })
    assertEquals(1, StandingsRepo.getPolls()!!.getValue("ap").first().teamId)
    Settings.load().run {
      assertTrue(showPlayerPics)
      assertEquals(3, adWaterfalls!!.single().ads.size)
    }
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).run {
      assertEquals("Welcome", title.toString())
      assertEquals("Scores, schedules and standings for the 2024 season.", message.toString())
    }
    val info = activity.notificationLayout!!.children.filterIsInstance<InfoView>().single()
    assertEquals(app.getString(R.string.info_nux_team_logo),
        info.findViewById<TextView>(com.selterex.app.R.id.textView).text.toString())

    // A second launch receives the same alert from the server. Shown dialogs still number one, so
    // the alert already shown is not presented again.
    start()
    assertEquals(1, ShadowDialog.getShownDialogs().size)
  }

  @Test
  fun startWithoutTheServerListsNothing() {
    // With the server down before launch, the fetch cannot succeed. Startup must still complete,
    // and the games list comes back empty.
    server.shutdown()
    assertEquals(emptyList<String>(), start().rows())
  }
}
