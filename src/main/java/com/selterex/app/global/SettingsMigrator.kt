/*
 * Moves legacy settings out of the cache table, the default shared preferences and the Settings
 * object into AppPreferences, BasePreferences and TeamRepo, then deletes the old copies.
 * migrateSettings parses the "map_store" JSON map once and uses it as a fallback for values that
 * Settings no longer holds. A save flag records whether any Settings field was consumed, so the
 * cleared fields are written back in one save. migrateTeamAlarms returns at once when the
 * "teamAlarmsUpdated" default preference exists, which it writes only after re-registering alarms
 * and favorite push topics.
 */
package com.selterex.app.global

import androidx.preference.PreferenceManager
import com.selterex.app.AppInfo
import com.selterex.app.SportsApp
import com.selterex.app.model.AppColor
import com.selterex.app.model.Settings
import com.selterex.app.model.Theme
import com.selterex.app.preferences.AppPreferences
import com.selterex.library.base.json.JsonHelper
import com.selterex.library.base.model.PushNotification
import com.selterex.library.base.model.TeamPushTopic
import com.selterex.library.base.model.updateForAlarm
import com.selterex.library.base.persistence.sqlite.AlarmDao
import com.selterex.library.base.persistence.sqlite.CacheDao
import com.selterex.library.base.preferences.BasePreferences
import com.selterex.library.base.repository.TeamRepo
import timber.log.Timber

fun Initialization.migrateSettings() {

  CacheDao.remove("Polls")

  var save = false

  CacheDao.get("team_ids")?.let { teamIdsString ->
    if (!teamIdsString.isBlank()) {
      // A value such as "3,x,7" yields the ids {3, 7}, because tokens that are not integers are
      // dropped. A blank value leaves favoriteIds untouched, but the key is removed either way.
      val ids = teamIdsString.split(",").mapNotNull { it.toIntOrNull() }
      TeamRepo.favoriteIds = ids.toSet()
    }
    CacheDao.remove("team_ids")
  }

  // migrate from default prefs
  val prefs =
      PreferenceManager.getDefaultSharedPreferences(SportsApp.instance)

  // Only a stored true is migrated. A false value is neither copied nor removed.
  if (prefs.getBoolean("ShowTeamNotificationBanner", false)) {
    AppPreferences.setShowTeamNotification(true)
    prefs.edit().remove("ShowTeamNotificationBanner").apply()
  }

  // migrate from old cache
  val mapJson = CacheDao.get("map_store")
  // When "map_store" is absent, map is null, so every lookup below is skipped and the entry is not
  // removed at the end.
  val map: Map<String, String>? =
      mapJson?.let { JsonHelper.parseMap(it, String::class.java, String::class.java) }

  // toBoolean is true only for "true" in any letter case, so any other string writes false.
  map?.get("showTeamNotification")?.let { showTeamNotification ->
    AppPreferences.setShowTeamNotification(showTeamNotification.toBoolean())
  }

  map?.get("defaultMenu")?.let { defaultMenu ->
    AppPreferences.setDefaultMenu(defaultMenu)
  }

  map?.get("widgetCompoundId")?.let { widgetCompoundId ->
    AppPreferences.setWidgetCompoundId(widgetCompoundId)
  }

  map?.get("widgetInProgress")?.let { widgetInProgress ->
    AppPreferences.setWidgetInProgress(widgetInProgress.toBoolean())
  }

  map?.get("appReset")?.let { appReset ->
    AppPreferences.setAppReset(appReset)
  }

  map?.get("appUpdateSince")?.let { appUpdateSince ->
    AppPreferences.setAppUpdateSince(appUpdateSince)
  }

  // This runs after the "team_ids" step, so a "favoriteTeamIds" entry in the map replaces any
  // favorites set from that key.
  map?.get("favoriteTeamIds")?.let { favoriteTeamIds ->
    TeamRepo.favoriteIds = favoriteTeamIds.split(",")
        .mapNotNull { it.toIntOrNull() }
        .toSet()
  }

  val theme = Settings.instance.themeColor

  theme?.let {
    // The stored name must equal a constant name exactly: "teal" resolves to AppColor.teal, but
    // "Teal" falls through to the branch below.
    AppColor.values().firstOrNull { it.name == theme }?.let { appColor ->
      Settings.instance.theme = Theme(appColor)
    } ?: run {

      // Only "default" with a current team maps to the team theme; any other unknown name resets
      // to Theme.getDefault().
      if (theme == "default" && AppInfo.favoriteTeam() != null) {
        Settings.instance.theme = Theme(AppInfo.favoriteTeam()!!)
      } else {
        Settings.instance.theme = Theme.getDefault()
      }
    }
    // The flag is set whichever branch chose the theme, so themeColor is cleared below.
    save = true
  }

  // first_load

  Settings.instance.isFirstLoad?.let { firstLoad ->
    AppPreferences.setFirstLoad(firstLoad)
    // The Settings value takes priority. The map's "firstLoad" is read only when isFirstLoad is
    // null, and that path leaves save unchanged because nothing in Settings was consumed.
    save = true
  } ?: run {
    map?.get("firstLoad")?.let { firstLoad ->
      AppPreferences.setFirstLoad(firstLoad.toBoolean())
    }
  }

  Settings.instance.versionCode?.let {
    AppPreferences.setVersionCode(it)
    save = true
  } ?: run {
    // A missing or non-numeric "versionCode" string is ignored.
    map?.get("versionCode")?.toIntOrNull()?.let {
      AppPreferences.setVersionCode(it)
    }
  }

  // debug_id

  Settings.instance.debugId?.let { debugId ->
    if (debugId.isNotBlank()) {
      AppPreferences.setDebugId(debugId)
      SportsApp.instance.crashLog.flush()
      save = true
    }
  }

  // time_zone

  Settings.instance.timeZone?.let { timeZone ->
    if (timeZone.isNotBlank()) {
      // The value "auto" is stored as a null id, and any other non-blank string is stored as
      // given.
      BasePreferences.getInstance()
          .setTimeZoneId(if (timeZone == "auto") null else timeZone)
      save = true
    }
  }

  // All five legacy fields are nulled, including ones that were already null or blank, so a later
  // run finds nothing to copy again.
  if (save) {
    Settings.instance.isFirstLoad = null
    Settings.instance.versionCode = null
    Settings.instance.debugId = null
    Settings.instance.timeZone = null
    Settings.instance.themeColor = null
    Settings.instance.save()
  }

  // adKey is cleared with its own save, independent of the save flag.
  if (Settings.instance.adKey != null) {
    Settings.instance.adKey = null
    Settings.instance.save()
  }

  // The cache entry is removed last so that every fallback above could still read it.
  map?.let {
    CacheDao.remove("map_store")
  }
}

fun Initialization.migrateTeamAlarms() {
  val prefs =
      PreferenceManager.getDefaultSharedPreferences(SportsApp.instance)
  // Only the presence of the key is checked, not its value.
  val hasCheckedFavoriteAlarms = prefs.contains("teamAlarmsUpdated")

  if (hasCheckedFavoriteAlarms) {
    return
  }

  Timber.d("checking team alarms...")
  // Alarms whose team TeamRepo cannot find are skipped without logging.
  AlarmDao.getAllAlarms().forEach { alarm ->
    TeamRepo.findTeam(alarm.teamId)?.let { team ->
      updateForAlarm(alarm, team)
      Timber.d("Added alarms for ${team.name}")
    }
  }

  TeamRepo.favoriteIds.forEach { teamId ->
    TeamRepo.findTeam(teamId)?.let { team ->
      PushNotification.update(TeamPushTopic.Favorite, team, true)
    }
  }

  // The marker is written only after both loops finish. SharedPreferences.apply updates memory
  // immediately and writes to disk asynchronously.
  prefs
      .edit()
      .putBoolean("teamAlarmsUpdated", true)
      .apply()
}
