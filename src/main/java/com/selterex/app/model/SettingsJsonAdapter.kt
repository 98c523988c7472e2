/*
 * Converts Settings to and from a JSON object with Moshi, using child adapters that are built once
 * in the constructor and reused on every call. fromJson matches each key against a fixed option
 * table, keeps the values it reads in local variables, and then copies only the keys that were
 * present onto a freshly constructed Settings, so missing keys keep that object's defaults. toJson
 * writes every property in a fixed order. Two JSON names differ from their property names:
 * "longTeamNames" maps to showLongTeamNames and "appTheme" maps to theme, and both methods use the
 * same names so values survive a round trip.
 */
package com.selterex.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<Settings>() {
  /**
   * selectName returns the position of a name in this table, so the order here must match the
   * numbered branches in fromJson; a new key needs a new branch with the next index, and
   * reordering the table shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adKey",
      "adWaterfalls", "alarmTime", "darkTheme", "debugId", "hideTodayScores", "infoItem",
      "isFirstLoad", "keepScreenOn", "showHiddenFeatures", "showLogos", "longTeamNames",
      "showOdds", "showPlayerPics", "showRadio", "showTV", "appTheme", "themeColor", "timeZone",
      "updatedSince", "versionCode")

  /**
   * adKey is typed as Any, so Moshi's object adapter returns whatever shape the JSON holds (map,
   * list, string, number, boolean or null) without checking it.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "adKey")

  private val nullableListOfWaterfallAdapter: JsonAdapter<List<Waterfall>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Waterfall::class.java), emptySet(),
      "adWaterfalls")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "alarmTime")

  /**
   * One Boolean adapter serves all eight non-null flags; the field name passed here only affects
   * error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "darkTheme")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "debugId")

  private val nullableInfoItemAdapter: JsonAdapter<InfoItem?> = moshi.adapter(InfoItem::class.java,
      emptySet(), "infoItem")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isFirstLoad")

  /**
   * Used for the two non-null string properties, showRadio and showTV, while the nullable adapter
   * above serves debugId, themeColor, timeZone and updatedSince.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "showRadio")

  /**
   * Theme is annotated for adapter generation, so Moshi supplies its generated adapter here;
   * "theme" is the property name used in errors, while the JSON key is "appTheme".
   */
  private val themeAdapter: JsonAdapter<Theme> = moshi.adapter(Theme::class.java, emptySet(),
      "theme")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "versionCode")

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Settings").append(')')
  }

  /**
   * Non-null properties use a nullable local, where null means the key was absent, and an explicit
   * JSON null throws. Nullable properties also need a Set flag, because null is a legal value
   * there. For example, {"debugId": null} sets debugIdSet, so Settings.debugId becomes null, while
   * a document with no debugId key leaves the default from Settings() unchanged.
   */
  override fun fromJson(reader: JsonReader): Settings {
    var adKey: Any? = null
    var adKeySet: Boolean = false
    var adWaterfalls: List<Waterfall>? = null
    var adWaterfallsSet: Boolean = false
    var alarmTime: Int? = null
    var darkTheme: Boolean? = null
    var debugId: String? = null
    var debugIdSet: Boolean = false
    var hideTodayScores: Boolean? = null
    var infoItem: InfoItem? = null
    var infoItemSet: Boolean = false
    var isFirstLoad: Boolean? = null
    var isFirstLoadSet: Boolean = false
    var keepScreenOn: Boolean? = null
    var showHiddenFeatures: Boolean? = null
    var showLogos: Boolean? = null
    var showLongTeamNames: Boolean? = null
    var showOdds: Boolean? = null
    var showPlayerPics: Boolean? = null
    var showRadio: String? = null
    var showTV: String? = null
    var theme: Theme? = null
    var themeColor: String? = null
    var themeColorSet: Boolean = false
    var timeZone: String? = null
    var timeZoneSet: Boolean = false
    var updatedSince: String? = null
    var updatedSinceSet: Boolean = false
    var versionCode: Int? = null
    var versionCodeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name yields -1; if a key appears twice, the later value overwrites the local,
      // so the last one wins.
      when (reader.selectName(this.options)) {
        0 -> {
          adKey = this.nullableAnyAdapter.fromJson(reader)
          adKeySet = true
        }
        1 -> {
          adWaterfalls = this.nullableListOfWaterfallAdapter.fromJson(reader)
          adWaterfallsSet = true
        }
        // Util.unexpectedNull takes the property name, the JSON name and the reader, whose path
        // locates the null in the error message.
        2 -> alarmTime = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmTime",
            "alarmTime", reader)
        3 -> darkTheme = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("darkTheme", "darkTheme", reader)
        4 -> {
          debugId = this.nullableStringAdapter.fromJson(reader)
          debugIdSet = true
        }
        5 -> hideTodayScores = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("hideTodayScores", "hideTodayScores", reader)
        6 -> {
          infoItem = this.nullableInfoItemAdapter.fromJson(reader)
          infoItemSet = true
        }
        7 -> {
          isFirstLoad = this.nullableBooleanAdapter.fromJson(reader)
          isFirstLoadSet = true
        }
        8 -> keepScreenOn = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("keepScreenOn", "keepScreenOn", reader)
        9 -> showHiddenFeatures = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showHiddenFeatures", "showHiddenFeatures", reader)
        10 -> showLogos = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showLogos", "showLogos", reader)
        // The JSON key here is "longTeamNames", not the property name.
        11 -> showLongTeamNames = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showLongTeamNames", "longTeamNames", reader)
        12 -> showOdds = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showOdds", "showOdds", reader)
        13 -> showPlayerPics = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showPlayerPics", "showPlayerPics", reader)
        14 -> showRadio = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("showRadio", "showRadio", reader)
        15 -> showTV = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTV",
            "showTV", reader)
        // The JSON key "appTheme" fills the theme property.
        16 -> theme = this.themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme",
            "appTheme", reader)
        17 -> {
          themeColor = this.nullableStringAdapter.fromJson(reader)
          themeColorSet = true
        }
        18 -> {
          timeZone = this.nullableStringAdapter.fromJson(reader)
          timeZoneSet = true
        }
        19 -> {
          updatedSince = this.nullableStringAdapter.fromJson(reader)
          updatedSinceSet = true
        }
        20 -> {
          versionCode = this.nullableIntAdapter.fromJson(reader)
          versionCodeSet = true
        }
        -1 -> {
          // selectName does not consume a name it fails to match, so skipName must run before
          // skipValue, or the reader would be positioned wrongly.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Settings() supplies the defaults; each assignment below falls back to the value already on
    // the new object when the key was missing.
    return Settings().apply {
      this.adKey = if (adKeySet) adKey else this.adKey
      this.adWaterfalls = if (adWaterfallsSet) adWaterfalls else this.adWaterfalls
      // A null here can only mean the key was absent, because an explicit null already threw
      // above.
      this.alarmTime = alarmTime ?: this.alarmTime
      this.darkTheme = darkTheme ?: this.darkTheme
      this.debugId = if (debugIdSet) debugId else this.debugId
      this.hideTodayScores = hideTodayScores ?: this.hideTodayScores
      this.infoItem = if (infoItemSet) infoItem else this.infoItem
      this.isFirstLoad = if (isFirstLoadSet) isFirstLoad else this.isFirstLoad
      this.keepScreenOn = keepScreenOn ?: this.keepScreenOn
      this.showHiddenFeatures = showHiddenFeatures ?: this.showHiddenFeatures
  		this.showLogos = showLogos ?: this.showLogos
  		this.showLongTeamNames = showLongTeamNames ?: this.showLongTeamNames
      this.showOdds = showOdds ?: this.showOdds
      this.showPlayerPics = showPlayerPics ?: this.showPlayerPics
      this.showRadio = showRadio ?: this.showRadio
      this.showTV = showTV ?: this.showTV
      this.theme = theme ?: this.theme
      this.themeColor = if (themeColorSet) themeColor else this.themeColor
      this.timeZone = if (timeZoneSet) timeZone else this.timeZone
      this.updatedSince = if (updatedSinceSet) updatedSince else this.updatedSince
      this.versionCode = if (versionCodeSet) versionCode else this.versionCode
    }
  }

  /**
   * All 21 keys are written every time; whether keys with null values appear in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Settings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adKey")
    this.nullableAnyAdapter.toJson(writer, value.adKey)
    writer.name("adWaterfalls")
    this.nullableListOfWaterfallAdapter.toJson(writer, value.adWaterfalls)
    writer.name("alarmTime")
    this.intAdapter.toJson(writer, value.alarmTime)
    writer.name("darkTheme")
    this.booleanAdapter.toJson(writer, value.darkTheme)
    writer.name("debugId")
    this.nullableStringAdapter.toJson(writer, value.debugId)
    writer.name("hideTodayScores")
    this.booleanAdapter.toJson(writer, value.hideTodayScores)
    writer.name("infoItem")
    this.nullableInfoItemAdapter.toJson(writer, value.infoItem)
    writer.name("isFirstLoad")
    this.nullableBooleanAdapter.toJson(writer, value.isFirstLoad)
    writer.name("keepScreenOn")
    this.booleanAdapter.toJson(writer, value.keepScreenOn)
    writer.name("showHiddenFeatures")
    this.booleanAdapter.toJson(writer, value.showHiddenFeatures)
  	writer.name("showLogos")
  	this.booleanAdapter.toJson(writer, value.showLogos)
  	// Written under "longTeamNames" so that fromJson's option table reads it back into
  	// showLongTeamNames.
  	writer.name("longTeamNames")
  	this.booleanAdapter.toJson(writer, value.showLongTeamNames)
    writer.name("showOdds")
    this.booleanAdapter.toJson(writer, value.showOdds)
    writer.name("showPlayerPics")
    this.booleanAdapter.toJson(writer, value.showPlayerPics)
    writer.name("showRadio")
    this.stringAdapter.toJson(writer, value.showRadio)
    writer.name("showTV")
    this.stringAdapter.toJson(writer, value.showTV)
    // The key name must stay "appTheme" to match option 16 in fromJson.
    writer.name("appTheme")
    this.themeAdapter.toJson(writer, value.theme)
    writer.name("themeColor")
    this.nullableStringAdapter.toJson(writer, value.themeColor)
    writer.name("timeZone")
    this.nullableStringAdapter.toJson(writer, value.timeZone)
    writer.name("updatedSince")
    this.nullableStringAdapter.toJson(writer, value.updatedSince)
    writer.name("versionCode")
    this.nullableIntAdapter.toJson(writer, value.versionCode)
    writer.endObject()
  }
}
