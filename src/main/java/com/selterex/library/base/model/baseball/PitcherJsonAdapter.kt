/*
 * Converts Pitcher objects to and from JSON objects keyed by short names such as "n", "era" and
 * "ip". Reading walks the object once, stores each recognised value in a local and clears that
 * field's bit in a mask. It then hands values, mask and a null marker to a reflected Pitcher
 * constructor, so absent fields take the class's defaults. Writing emits all nine keys, and the
 * constructor lookup is cached after the first read.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PitcherJsonAdapter(moshi: Moshi) : JsonAdapter<Pitcher>() {
  /**
   * Key order fixes the indices selectName returns, so branch 0 is "n" and branch 8 is "er";
   * reordering keys without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("n", "j", "p", "l", "t", "era",
      "ip", "r", "er")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "teamId")

  /**
   * Filled on the first fromJson; if two threads race, both only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Pitcher>? = null

  /**
   * Capacity 29 is the exact length: 21-character prefix, 7 for "Pitcher", 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Pitcher").append(')') }

  public override fun fromJson(reader: JsonReader): Pitcher {
    var name: String? = null
    var number: String? = null
    var position: String? = null
    var leaguePlayerId: String? = null
    var teamId: Int? = null
    var era: String? = null
    var inningsPitched: String? = null
    var record: String? = null
    var earnedRuns: String? = null
    // A cleared bit marks a property read from JSON; set bits make the constructor use defaults.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          position = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          leaguePlayerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A JSON null for "t" still clears bit 4 and passes null, overriding any default teamId.
          teamId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          era = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          inningsPitched = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          record = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          earnedRuns = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()

    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Nine property types, then the int mask and Moshi's marker type; each set bit tells
      // Kotlin's defaults constructor to use that property's default. For {"t":7,"era":"3.10"} the
      // mask is 0xffffffcf, so only teamId and era come from the JSON.
      localConstructor = Pitcher::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
      name,
      number,
      position,
      leaguePlayerId,
      teamId,
      era,
      inningsPitched,
      record,
      earnedRuns,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Pitcher?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys match the reader's options, so output read back through fromJson yields the same field
    // values.
    writer.name("n")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("j")
    nullableStringAdapter.toJson(writer, value.number)
    writer.name("p")
    nullableStringAdapter.toJson(writer, value.position)
    writer.name("l")
    nullableStringAdapter.toJson(writer, value.leaguePlayerId)
    writer.name("t")
    nullableIntAdapter.toJson(writer, value.teamId)
    writer.name("era")
    nullableStringAdapter.toJson(writer, value.era)
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value.inningsPitched)
    writer.name("r")
    nullableStringAdapter.toJson(writer, value.record)
    writer.name("er")
    nullableStringAdapter.toJson(writer, value.earnedRuns)
    writer.endObject()
  }
}
