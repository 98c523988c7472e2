/*
 * Application subclass that publishes itself as instance, then in onCreate sets up the shared
 * services before any screen runs: preferences, the SQLite helper, the cache and the API client.
 * Settings is lazy, so nothing reads the database for it until first use, and that read needs
 * onCreate to have run. The crash log is lazy too, but handing it to Logger opens it at start.
 */
package com.selterex.app

import android.app.Application
import com.selterex.app.model.Settings
import com.selterex.library.base.api.ApiClient
import com.selterex.library.base.api.NetworkListener
import com.selterex.library.base.json.JsonHelper
import com.selterex.library.base.persistence.sqlite.CacheDao
import com.selterex.library.base.persistence.sqlite.SQLite
import com.selterex.library.base.preferences.AppPreferences
import com.selterex.library.base.util.DeviceInfo
import com.selterex.library.base.util.Logger
import com.sports.scores.football.schedule.oakland.radiers.R
import java.io.File
import java.io.FileWriter
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class SportsApp : Application() {

  companion object {
    lateinit var instance: SportsApp
  }

  /**
   * The crash log file; Logger writes to it, lines reach the file when it is flushed.
   */
  val crashLog by lazy { FileWriter(File(filesDir, "crash.log"), true).buffered() }

  /**
   * Settings.instance: read from the database once, on first use.
   */
  val settings by lazy { Settings.load() }

  override fun onCreate() {
    super.onCreate()
    // Set first, because the lazy settings and other code reach the app only through instance.
    instance = this
    Logger.crashLog = crashLog
    AppPreferences.init(this)
    SQLite.initialize(this)
    CacheDao.initialize(this)
    // The listener only logs: request starts go to Timber at debug level, failures go through
    // Logger.
    ApiClient.initialize(this, MoshiConverterFactory.create(JsonHelper.moshi),
        getString(R.string.api_endpoint), mapOf("app" to packageName),
        DeviceInfo.isDebugBuild(this), object : NetworkListener {
          override fun onRequestStart() = Timber.d("request started")

          override fun onRequestFailed() = Logger.log("request failed")
        })
  }
}
