/*
 * Reads and writes HomeAwayPercents as a JSON object whose away and home values are both required
 * floats. Names not in options are skipped along with their values. A null value throws at the
 * point where it is read, and an absent key throws when the object is built. Output always has
 * away first and then home.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class HomeAwayPercentsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeAwayPercents>() {
  private val options: JsonReader.Options = JsonReader.Options.of("away", "home")

  /**
   * One Float adapter decodes and encodes both keys; the "away" argument only names the property
   * for Moshi.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "away")

  override fun toString(): String = "GeneratedJsonAdapter(HomeAwayPercents)"

  override fun fromJson(reader: JsonReader): HomeAwayPercents {
    var away: Float? = null
    var home: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for either key throws unexpectedNull. A repeated key keeps only its
        // last value.
        0 -> away = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("away", "away", reader)
        1 -> home = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("home", "home", reader)
      }
    }
    reader.endObject()
    // Both values must be present: {"away":0.4} passes the loop but throws missingProperty for
    // home at this point.
    return HomeAwayPercents(
        away = away ?: throw Util.missingProperty("away", "away", reader),
        home = home ?: throw Util.missingProperty("home", "home", reader)
    )
  }

  /**
   * A null value is rejected here; nullSafe() is required to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value: HomeAwayPercents?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("away")
    floatAdapter.toJson(writer, value.away)
    writer.name("home")
    floatAdapter.toJson(writer, value.home)
    writer.endObject()
  }
}
