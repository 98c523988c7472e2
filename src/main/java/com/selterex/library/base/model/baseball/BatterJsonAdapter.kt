/*
 * Converts Batter objects to and from JSON objects keyed by short names such as "n", "av" and
 * "hr". Reading walks the object once, stores each recognised value in a local and clears that
 * field's bit in a mask. It then passes the values, the mask and a null marker to a reflected
 * Batter constructor, so fields absent from the JSON take the class's own defaults. Writing emits
 * all nine keys, and the constructor lookup is cached after the first read.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BatterJsonAdapter(moshi: Moshi) : JsonAdapter<Batter>() {
  /**
   * Key order fixes the indices selectName returns, so branch 0 is "n" and branch 8 is "hr";
   * reordering the keys without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("n", "j", "p", "l", "t", "av",
      "ab", "hi", "hr")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "teamId")

  @Volatile
  private var constructorRef: Constructor<Batter>? = null

  /**
   * Capacity 28 is the exact length: 21 characters of prefix, 6 for the name, 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Batter").append(')') }

  public override fun fromJson(reader: JsonReader): Batter {
    var name: String? = null
    var number: String? = null
    var position: String? = null
    var leaguePlayerId: String? = null
    var teamId: Int? = null
    var battingAvg: String? = null
    var atBats: String? = null
    var hits: String? = null
    var homeRuns: String? = null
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
          // An explicit JSON null still clears the bit, so null overrides any default; a repeated
          // key overwrites the earlier value.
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
          teamId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          battingAvg = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          atBats = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          hits = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          homeRuns = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()

    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Nine property types, then the int mask and Moshi's marker type; Kotlin's defaults
      // constructor treats each set bit as "use the default". For {"n":"X","hr":"12"} the mask is
      // 0xfffffefe, so only name and homeRuns come from the JSON.
      localConstructor = Batter::class.java.getDeclaredConstructor(String::class.java,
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
      battingAvg,
      atBats,
      hits,
      homeRuns,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Batter?) {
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
    writer.name("av")
    nullableStringAdapter.toJson(writer, value.battingAvg)
    writer.name("ab")
    nullableStringAdapter.toJson(writer, value.atBats)
    writer.name("hi")
    nullableStringAdapter.toJson(writer, value.hits)
    writer.name("hr")
    nullableStringAdapter.toJson(writer, value.homeRuns)
    writer.endObject()
  }
}
