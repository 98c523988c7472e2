/*
 * Reads and writes HomeAwayInts as a JSON object with two required integer keys, away and home.
 * Unknown keys are skipped. A JSON null fails at once, and a missing key fails only after the
 * whole object has been read. Writing always emits away and then home.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class HomeAwayIntsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeAwayInts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("away", "home")

  /**
   * One Int adapter serves both keys; the "away" argument only names the property for Moshi.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "away")

  override fun toString(): String = "GeneratedJsonAdapter(HomeAwayInts)"

  override fun fromJson(reader: JsonReader): HomeAwayInts {
    var away: Int? = null
    var home: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // If a key repeats, the later value overwrites the earlier one. An explicit null throws
        // unexpectedNull right away instead of being treated as missing.
        0 -> away = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("away", "away", reader)
        1 -> home = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("home", "home", reader)
      }
    }
    reader.endObject()
    // The missing-key checks run after endObject, so for {"home":3} the error names away only once
    // the object has been fully consumed.
    return HomeAwayInts(
        away = away ?: throw Util.missingProperty("away", "away", reader),
        home = home ?: throw Util.missingProperty("home", "home", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HomeAwayInts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("away")
    intAdapter.toJson(writer, value.away)
    writer.name("home")
    intAdapter.toJson(writer, value.home)
    writer.endObject()
  }
}
