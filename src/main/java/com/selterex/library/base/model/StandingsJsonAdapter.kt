/*
 * Converts Standings to and from a JSON object with keys "t" (title), "hr" (hasRanks) and "r"
 * (rows). Only the title is required. hasRanks and rows may be absent or null, and in both cases
 * they come back as null. Unknown keys are skipped. toJson writes every key in the same order.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StandingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Standings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("t", "hr", "r")

  /**
   * Non-null String adapter: a JSON null read through it yields null, which fromJson turns into an
   * error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The boxed Boolean type lets a JSON null map to a Kotlin null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasRanks")

  private val nullableListOfStandingsRowAdapter: JsonAdapter<List<StandingsRow>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StandingsRow::class.java),
      emptySet(), "rows")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Standings").append(')')
  }

  override fun fromJson(reader: JsonReader): Standings {
    var title: String? = null
    var hasRanks: Boolean? = null
    var rows: List<StandingsRow>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A title of null throws here, while a missing title throws later through missingProperty.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "t",
            reader)
        // An absent key and an explicit null give the same result, so fromJson cannot tell them
        // apart.
        1 -> hasRanks = nullableBooleanAdapter.fromJson(reader)
        2 -> rows = nullableListOfStandingsRowAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are passed by name, so this does not depend on the order of the constructor's
    // parameters.
    return Standings(
        title = title ?: throw Util.missingProperty("title", "t", reader),
        hasRanks = hasRanks,
        rows = rows
    )
  }

  override fun toJson(writer: JsonWriter, value: Standings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Whether null hasRanks or rows appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("t")
    stringAdapter.toJson(writer, value.title)
    writer.name("hr")
    nullableBooleanAdapter.toJson(writer, value.hasRanks)
    writer.name("r")
    nullableListOfStandingsRowAdapter.toJson(writer, value.rows)
    writer.endObject()
  }
}
