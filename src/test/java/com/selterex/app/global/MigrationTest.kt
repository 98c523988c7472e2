package com.selterex.app.global

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.selterex.app.model.AppColor
import com.selterex.app.model.Settings
import com.selterex.library.base.model.Alarm
import com.selterex.library.base.model.GamePushTopic
import com.selterex.library.base.model.Team
import com.selterex.library.base.model.TeamPushTopic
import com.selterex.library.base.persistence.sqlite.AlarmDao
import com.selterex.library.base.preferences.AppPreferences
import com.selterex.library.base.repository.TeamRepo
import com.selterex.library.base.util.Logger
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The app ran both migrations on start (nothing to move then); each test sets old values and runs
// them again.
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

  private val app = RuntimeEnvironment.getApplication()
  private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
  private val cache = app.getSharedPreferences("cache", Context.MODE_PRIVATE)

  @After
  fun clearTeams() = TeamRepo.setTeams(emptyList())

  @Test
  fun migrateSettingsMovesEachOldValueAndClearsItSoASecondRunFindsNothing() {
    cache.edit()
        .putString("Polls", "{}")
        .putString("team_ids", "3,x,7")
        .putString("map_store", """{"showTeamNotification":"true","defaultMenu":"scores",
          "widgetCompoundId":"team_3","widgetInProgress":"true","appReset":"r1",
          "appUpdateSince":"2024-09-01","firstLoad":"true","versionCode":"41"}""")
        .commit()
    Settings.instance.apply {
      themeColor = "red"; isFirstLoad = false; versionCode = 42; debugId = "dbg-1"; timeZone = "auto"
    }
    AppPreferences.shared.timeZoneId = "Europe/Paris"
    Logger.log("before the debug id")

    Initialization.migrateSettings()

    // Settings' first load and version code win over the map's; "auto" clears the time zone.
    assertEquals(mapOf("teamAlarmsUpdated" to true, "favoriteTeamIds" to setOf("3", "7"),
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
    assertEquals(emptyMap<String, Any>(), prefs.all)
  }

  @Test
  fun oldThemeNameDefaultTakesTheFavoriteTeamAnUnknownOneTheDefault() {
    TeamRepo.setTeams(listOf(Team(id = 3, leagueId = 1)))
    TeamRepo.favoriteIds = setOf(3)
    Settings.instance.themeColor = "default"
    Initialization.migrateSettings()
    assertEquals(3, Settings.instance.theme.teamId)

    TeamRepo.favoriteIds = emptySet()
    Settings.instance.themeColor = "rainbow"
    Initialization.migrateSettings()
    assertEquals(AppColor.blue, Settings.instance.theme.appColor)
  }

  @Test
  fun migrateTeamAlarmsSubscribesTeamAlarmsAndFavoritesOnce() {
    TeamRepo.setTeams(listOf(Team(id = 3, leagueId = 1), Team(id = 4, leagueId = 1)))
    TeamRepo.favoriteIds = setOf(4)
    AlarmDao.saveAlarm(Alarm("team_3").apply { score = true })
    prefs.edit().remove("teamAlarmsUpdated").commit()
    val push = FirebaseMessaging.getInstance()
    val topics = setOf(GamePushTopic.Score.teamKey + 3, TeamPushTopic.Favorite.key + 4)
    topics.forEach { push.unsubscribeFromTopic(it) }

    Initialization.migrateTeamAlarms()
    assertTrue(push.topics.containsAll(topics))

    topics.forEach { push.unsubscribeFromTopic(it) }
    Initialization.migrateTeamAlarms()
    assertTrue(push.topics.none { it in topics })
  }
}
