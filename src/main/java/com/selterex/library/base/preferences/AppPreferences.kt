/*
 * Exposes a few app settings as properties backed by the default SharedPreferences, each bound to
 * its own key through delegate extensions. shared is lateinit, so init must run before shared is
 * read or Kotlin throws; calling init again replaces the instance.
 */
package com.selterex.library.base.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.selterex.library.base.extensions.stringPreference
import com.selterex.library.base.extensions.stringSetPreference

class AppPreferences(context: Context) {

  companion object {
    lateinit var shared: AppPreferences

    fun init(context: Context) {
      shared = AppPreferences(context)
    }
  }

  private var sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

  var alertsShown by sharedPrefs.stringSetPreference("shownAlerts", null)
  var timeZoneId by sharedPrefs.stringPreference("time_zone")
  var teamFavoriteIds by sharedPrefs.stringSetPreference("favoriteTeamIds")

}
