/*
 * Converts a Preview to and from a JSON object keyed "m", "a" and "h", passing each list to a
 * Moshi list adapter. fromJson accepts the keys in any order and builds a bit mask of the keys it
 * read. It then calls a reflective constructor that uses the mask to choose default values for
 * missing keys. The constructor lookup is cached in a volatile field, so later parses reuse it.
 * toJson writes all three keys in a fixed order.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Preview>() {
  /**
   * selectName returns a key's position in this list: "m" is 0, "a" is 1 and "h" is 2; the bit
   * each branch clears in fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("m", "a", "h")

  private val nullableListOfComparisonRowAdapter: JsonAdapter<List<ComparisonRow>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ComparisonRow::class.java),
      emptySet(), "matchup")

  /**
   * Away and home player stats share one adapter because both are List<PlayerStatRow>.
   */
  private val nullableListOfPlayerStatRowAdapter: JsonAdapter<List<PlayerStatRow>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlayerStatRow::class.java),
      emptySet(), "awayPlayerStats")

  /**
   * Volatile lets other threads see a constructor once one thread stores it; if two threads race,
   * the lookup only runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<Preview>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Preview").append(')')
  }

  override fun fromJson(reader: JsonReader): Preview {
    var matchup: List<ComparisonRow>? = null
    var awayPlayerStats: List<PlayerStatRow>? = null
    var homePlayerStats: List<PlayerStatRow>? = null
    // Each property read clears its bit; set bits tell the constructor to use the default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          matchup = nullableListOfComparisonRowAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          awayPlayerStats = nullableListOfPlayerStatRowAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          homePlayerStats = nullableListOfPlayerStatRowAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown names and their values are consumed, so extra fields do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is three lists, an int mask and the marker type; the trailing null passed
    // below fills the marker slot.
    val localConstructor = this.constructorRef
        ?: Preview::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A key given as JSON null still clears its bit, so that property becomes null rather than its
    // default.
    return localConstructor.newInstance(
      matchup,
      awayPlayerStats,
      homePlayerStats,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: Preview?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("m")
    nullableListOfComparisonRowAdapter.toJson(writer, value.matchup)
    writer.name("a")
    nullableListOfPlayerStatRowAdapter.toJson(writer, value.awayPlayerStats)
    writer.name("h")
    nullableListOfPlayerStatRowAdapter.toJson(writer, value.homePlayerStats)
    writer.endObject()
  }
}
