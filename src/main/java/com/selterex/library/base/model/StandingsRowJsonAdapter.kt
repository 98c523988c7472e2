/*
 * Converts a StandingsRow to and from a JSON object with six optional keys: four integers ("t",
 * "c", "d", "r"), the string "rt" and the string list "v". No key is required. A missing or null
 * value leaves its property null, and unknown keys are skipped. toJson writes all six keys in the
 * order of the options list.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StandingsRowJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StandingsRow>() {
  /**
   * Positions fix the selectName results: t=0 teamId, c=1 conferenceId, d=2 divisionId, r=3 rank,
   * rt=4 rowType, v=5 values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("t", "c", "d", "r", "rt", "v")

  /**
   * The boxed Int type allows null; this adapter is shared by all four integer fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "teamId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rowType")

  /**
   * Elements are decoded by Moshi's String adapter for each list entry.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StandingsRow").append(')')
  }

  override fun fromJson(reader: JsonReader): StandingsRow {
    var teamId: Int? = null
    var conferenceId: Int? = null
    var divisionId: Int? = null
    var rank: Int? = null
    var rowType: String? = null
    var values: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key repeated in one object is read each time, and the last value wins.
        0 -> teamId = nullableIntAdapter.fromJson(reader)
        1 -> conferenceId = nullableIntAdapter.fromJson(reader)
        2 -> divisionId = nullableIntAdapter.fromJson(reader)
        3 -> rank = nullableIntAdapter.fromJson(reader)
        4 -> rowType = nullableStringAdapter.fromJson(reader)
        5 -> values = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is nullable, so an empty object {} produces a row with all six properties
    // null.
    return StandingsRow(
        teamId = teamId,
        conferenceId = conferenceId,
        divisionId = divisionId,
        rank = rank,
        rowType = rowType,
        values = values
    )
  }

  override fun toJson(writer: JsonWriter, value: StandingsRow?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Null properties are still passed to the writer; its serializeNulls setting decides whether
    // they appear in the output.
    writer.beginObject()
    writer.name("t")
    nullableIntAdapter.toJson(writer, value.teamId)
    writer.name("c")
    nullableIntAdapter.toJson(writer, value.conferenceId)
    writer.name("d")
    nullableIntAdapter.toJson(writer, value.divisionId)
    writer.name("r")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("rt")
    nullableStringAdapter.toJson(writer, value.rowType)
    writer.name("v")
    nullableListOfStringAdapter.toJson(writer, value.values)
    writer.endObject()
  }
}
