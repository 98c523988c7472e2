package com.selterex.app.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.selterex.app.SportsApp
import com.selterex.library.base.json.JsonHelper
import com.selterex.library.base.persistence.sqlite.SQLite
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The app's settings, kept as one JSON row of the settings table under this class's name.
 */
@JsonClass(generateAdapter = true)
class Settings {
  var adKey: Any? = null
  var adWaterfalls: List<Waterfall>? = null
  var alarmTime: Int = 0
  var darkTheme: Boolean = false
  var debugId: String? = null
  var hideTodayScores: Boolean = false
  var infoItem: InfoItem? = null
  var isFirstLoad: Boolean? = null
  var keepScreenOn: Boolean = false
  var showHiddenFeatures: Boolean = false
  var showLogos: Boolean = true
  /**
   * Saved under "longTeamNames"; the property can be renamed, the JSON name must stay.
   */
  @Json(name = "longTeamNames") var showLongTeamNames: Boolean = false
  var showOdds: Boolean = false
  var showPlayerPics: Boolean = false
  var showRadio: String = ""
  var showTV: String = ""
  /**
   * Saved under "appTheme" and read and written by ThemeJsonAdapter.
   */
  @Json(name = "appTheme") var theme: Theme = Theme(AppColor.blue)
  var themeColor: String? = null
  var timeZone: String? = null
  var updatedSince: String? = null
  var versionCode: Int? = null

  /**
   * Writes every property at once; callers change fields on instance and then call this.
   */
  fun save() {
    val values = ContentValues().apply {
      put("class", key)
      put("json", adapter.toJson(this@Settings))
    }
    // class is unique, so the saved row replaces the one before it.
    SQLite.helper.writableDatabase.insertWithOnConflict("settings", null, values,
        SQLiteDatabase.CONFLICT_REPLACE)
  }

  companion object {
    /**
     * The full class name keys the row, so moving or renaming Settings leaves the saved row
     * unread.
     */
    private val key = Settings::class.java.name
    private val adapter get() = JsonHelper.moshi.adapter(Settings::class.java)

    /**
     * The app's settings, loaded once per app start.
     */
    val instance: Settings
      get() = SportsApp.instance.settings

    /**
     * Reads the saved row; a fresh install gets Settings().
     */
    fun load(): Settings {
      val cursor = SQLite.helper.readableDatabase.rawQuery(
          "SELECT json FROM settings WHERE class = ?", arrayOf(key))
      // No row gives null; use closes the cursor on both paths.
      val json = cursor.use { if (it.moveToFirst()) it.getString(0) else null }
      // A stored JSON null also falls back to Settings(); malformed JSON throws instead.
      return json?.let { adapter.fromJson(it) } ?: Settings()
    }
  }
}
