/*
 * Checks the move of old settings into the default SharedPreferences. migrateSettings reads the
 * "cache" preferences and old Settings fields, writes the values under new keys and clears the old
 * copies, so a second run finds nothing. A full SportsActivity start against a stub
 * SportsApiServer turns old alarms and favorites into push topics once. forgetTheUpdate clears the
 * global repos and leagues after each test so data fetched by a start doesn't reach the next test.
 */
package com.selterex.app.global

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.selterex.app.AppInfo
import com.selterex.app.awaitStartup
import com.selterex.app.model.AppColor
import com.selterex.app.model.Settings
import com.selterex.app.ui.activities.SportsActivity
import com.selterex.library.base.model.Alarm
import com.selterex.library.base.persistence.sqlite.AlarmDao
import com.selterex.library.base.preferences.AppPreferences
import com.selterex.library.base.repository.GameRepo
import com.selterex.library.base.repository.StandingsRepo
import com.selterex.library.base.repository.TeamRepo
import com.selterex.library.base.util.Logger
import com.sports.scores.football.schedule.oakland.radiers.R
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.api.SportsApiServer

// The app runs both migrations once a start has fetched the teams; the migrateSettings cases run
// it directly.
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

  private val app = RuntimeEnvironment.getApplication()
  private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
  /**
   * The old store; it must be empty after the migration.
   */
  private val cache = app.getSharedPreferences("cache", Context.MODE_PRIVATE)

  @After
  fun forgetTheUpdate() {
    TeamRepo.setTeams(emptyList())
    GameRepo.setGames(emptyList())
    StandingsRepo.setPolls(null)
    AppInfo.leagues = emptyList()
  }

  @Test
  fun migrateSettingsMovesEachOldValueAndClearsItSoASecondRunFindsNothing() {
    // team_ids holds a non-numeric entry, dropped on the way to favoriteTeamIds; map_store holds
    // booleans and numbers as strings, which arrive typed; Polls is not moved, only cleared.
    cache.edit()
        .putString("Polls", "{}")
        .putString("team_ids", "3,x,7")
        .putString("map_store", """{"showTeamNotification":"true","defaultMenu":"scores",
          "widgetCompoundId":"team_3","widgetInProgress":"true","appReset":"r1",
          "appUpdateSince":"2024-09-01","firstLoad":"true","versionCode":"41"}""")
        .commit()
    Settings.instance.apply {
      // These are old Settings fields; each must read back null after the run.
      themeColor = "red"; isFirstLoad = false; versionCode = 42; debugId = "dbg-1"; timeZone = "auto"
    }
    AppPreferences.shared.timeZoneId = "Europe/Paris"
    // Logged before the debug id moves; the check on crash.log below shows the line lands in that
    // file.
    Logger.log("before the debug id")

    Initialization.migrateSettings()

    // Settings' first load and version code win over the map's; "auto" clears the time zone.
    assertEquals(mapOf("favoriteTeamIds" to setOf("3", "7"),
        "showTeamNotification" to true, "defaultMenu" to "scores", "widgetCompoundId" to "team_3",
        "widgetInProgress" to true, "appReset" to "r1", "appUpdateSince" to "2024-09-01",
        "firstLoad" to false, "versionCode" to 42, "debugId" to "dbg-1"), prefs.all)
    assertTrue(cache.all.isEmpty())
    Settings.load().run {
      assertEquals(AppColor.red, theme.appColor)
      assertEquals(listOf(null, null, null, null, null), listOf(themeColor, isFirstLoad, versionCode, debugId, timeZone))
    }
    assertTrue(File(app.filesDir, "crash.log").readText().contains("before the debug id"))

    prefs.edit().clear().commit()
    Initialization.migrateSettings()
    // With prefs cleared, the second run writes nothing, since the first emptied every source.
    assertEquals(emptyMap<String, Any>(), prefs.all)
  }

  @Test
  fun anUnknownOldThemeNameResetsToTheDefault() {
    Settings.instance.themeColor = "rainbow"
    Initialization.migrateSettings()
    // A name with no AppColor falls back to blue.
    assertEquals(AppColor.blue, Settings.instance.theme.appColor)
  }

  @Test
  fun aStartWithTheFetchedTeamsSubscribesOldTeamAlarmsAndFavoritesOnceAndTakesTheTeamTheme() {
    // Three alarm flags on team 1 map to three topics.
    AlarmDao.saveAlarm(Alarm("team_1").apply { score = true; gameEnd = true; redZone = true })
    cache.edit().putString("team_ids", "2").commit()
    // "default" is replaced by the favorite team's theme once the migration runs.
    Settings.instance.apply { themeColor = "default" }.save()
    val push = FirebaseMessaging.getInstance()
    // Start with no subscribed topics so the set below holds only what the start adds.
    push.topics.forEach { push.unsubscribeFromTopic(it) }
    val server = SportsApiServer()
    // The stub listens on the port of the api_endpoint resource, where the app sends its requests.
    server.start(URI(app.getString(R.string.api_endpoint)).port)
    try {
      Robolectric.buildActivity(SportsActivity::class.java).setup().get().awaitStartup()
      assertEquals(setOf("team_scores_1", "team_end_1", "team_redzone_1", "team_favorite_2"), push.topics)
      assertEquals(2, Settings.load().theme.teamId)

      // A second start must not subscribe again, which shows the migration runs once.
      push.topics.forEach { push.unsubscribeFromTopic(it) }
      Robolectric.buildActivity(SportsActivity::class.java).setup().get().awaitStartup()
      assertEquals(emptySet<String>(), push.topics)
    } finally {
      // Shutting down in finally frees the port even when an assertion fails.
      server.shutdown()
    }
  }
}
