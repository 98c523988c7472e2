/*
 * Reads and writes HomeAwayValues as a JSON object with two required string fields, away and home.
 * Any other name is skipped together with its value. A null value fails immediately through
 * unexpectedNull. A missing key fails through missingProperty once the closing brace has been
 * read. Serialization always writes away before home.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class HomeAwayValuesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeAwayValues>() {
  private val options: JsonReader.Options = JsonReader.Options.of("away", "home")

  /**
   * One String adapter handles both keys; the "away" argument only names the property for Moshi.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "away")

  override fun toString(): String = "GeneratedJsonAdapter(HomeAwayValues)"

  override fun fromJson(reader: JsonReader): HomeAwayValues {
    var away: String? = null
    var home: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A null value throws at once instead of being treated as absent; if a key repeats, the
        // last value read wins.
        0 -> away = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("away", "away", reader)
        1 -> home = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("home", "home", reader)
      }
    }
    reader.endObject()
    // The checks run after endObject, so an object that lacks home is fully consumed before
    // missingProperty is thrown for it.
    return HomeAwayValues(
        away = away ?: throw Util.missingProperty("away", "away", reader),
        home = home ?: throw Util.missingProperty("home", "home", reader)
    )
  }

  /**
   * Writing requires a non-null value; wrap the adapter with nullSafe() to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value: HomeAwayValues?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("away")
    stringAdapter.toJson(writer, value.away)
    writer.name("home")
    stringAdapter.toJson(writer, value.home)
    writer.endObject()
  }
}
