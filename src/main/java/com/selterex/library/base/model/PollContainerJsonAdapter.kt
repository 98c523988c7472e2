/*
 * Parses and writes a PollContainer object whose single required "polls" field maps a string key
 * to a list of Rank. The map and its Rank elements are handled by one parameterized adapter from
 * Moshi. No reflection is needed because the property has no default.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PollContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PollContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("polls")

  /**
   * The nested parameterized type describes Map<String, List<Rank>>, so each Rank is read by
   * whatever adapter Moshi has for Rank.
   */
  private val mapOfStringListOfRankAdapter: JsonAdapter<Map<String, List<Rank>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Rank::class.java)), emptySet(), "polls")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PollContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): PollContainer {
    var polls: Map<String, List<Rank>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "polls" fails at once. If the key appears twice, the later
        // value replaces the earlier one.
        0 -> polls = mapOfStringListOfRankAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("polls", "polls", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "polls" key raises missingProperty, so every PollContainer that is built has a
    // non-null map.
    return PollContainer(
        polls = polls ?: throw Util.missingProperty("polls", "polls", reader)
    )
  }

  /**
   * Null input throws. Use nullSafe() when a nullable container has to be written.
   */
  public override fun toJson(writer: JsonWriter, value: PollContainer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("polls")
    mapOfStringListOfRankAdapter.toJson(writer, value.polls)
    writer.endObject()
  }
}
