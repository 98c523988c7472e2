/*
 * Setters over the default shared preferences, one key per value. Each edit is applied
 * asynchronously: it shows in memory at once and reaches disk later. Every call goes through
 * SportsApp.instance, so none may run before the application's onCreate.
 */
package com.selterex.app.preferences

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.selterex.app.SportsApp

/**
 * The app's own values, kept in the default shared preferences.
 */
object AppPreferences {

  /**
   * A getter, not a stored field: the preferences are looked up on each call.
   */
  private val prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(SportsApp.instance)

  fun setShowTeamNotification(show: Boolean) = prefs.edit().putBoolean("showTeamNotification", show).apply()

  fun setDefaultMenu(menu: String) = prefs.edit().putString("defaultMenu", menu).apply()

  fun setWidgetCompoundId(compoundId: String) = prefs.edit().putString("widgetCompoundId", compoundId).apply()

  fun setWidgetInProgress(inProgress: Boolean) = prefs.edit().putBoolean("widgetInProgress", inProgress).apply()

  fun setAppReset(appReset: String) = prefs.edit().putString("appReset", appReset).apply()

  fun setAppUpdateSince(since: String) = prefs.edit().putString("appUpdateSince", since).apply()

  fun setFirstLoad(firstLoad: Boolean) = prefs.edit().putBoolean("firstLoad", firstLoad).apply()

  fun setVersionCode(versionCode: Int) = prefs.edit().putInt("versionCode", versionCode).apply()

  fun setDebugId(debugId: String) = prefs.edit().putString("debugId", debugId).apply()
}
