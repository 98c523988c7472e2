/*
 * Reads and writes a Rank as a JSON object with integer keys "t" (teamId) and "r" (rank). Both
 * values are required. fromJson throws if either key is absent or holds null, and it ignores
 * unknown keys.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RankJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Rank>() {
  private val options: JsonReader.Options = JsonReader.Options.of("t", "r")

  /**
   * One non-null Int adapter serves both fields; when it returns null for a JSON null, the caller
   * throws unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "teamId")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Rank").append(')')
  }

  override fun fromJson(reader: JsonReader): Rank {
    var teamId: Int? = null
    var rank: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, both values are read and the last one wins.
        0 -> teamId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId", "t",
            reader)
        1 -> rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "r", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after the whole object is read, so the error refers to the
    // end of the object.
    return Rank(
        teamId = teamId ?: throw Util.missingProperty("teamId", "t", reader),
        rank = rank ?: throw Util.missingProperty("rank", "r", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Rank?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("t")
    intAdapter.toJson(writer, value.teamId)
    writer.name("r")
    intAdapter.toJson(writer, value.rank)
    writer.endObject()
  }
}
