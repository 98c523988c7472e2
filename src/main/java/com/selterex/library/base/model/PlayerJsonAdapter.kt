/*
 * Reads and writes Player as a JSON object with one-letter keys: four strings and an Int team id.
 * Parsing loops over the keys, stores each value and clears that key's bit in a mask. It then
 * calls Player's synthetic constructor, found once by reflection and kept in a volatile field, so
 * properties with no key use their defaults. Writing emits all five keys in the same order as the
 * options list.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlayerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Player>() {
  /**
   * The index of each name ("n" 0 to "t" 4) picks the branch in fromJson and the mask bit it
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("n", "j", "p", "l", "t")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "teamId")

  @Volatile
  private var constructorRef: Constructor<Player>? = null

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Player").append(')')
  }

  public override fun fromJson(reader: JsonReader): Player {
    var name: String? = null
    var number: String? = null
    var position: String? = null
    var leaguePlayerId: String? = null
    var teamId: Int? = null
    // Each cleared bit marks a property that was present; the rest get their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
          teamId = nullableIntAdapter.fromJson(reader)
          // For example, an object holding only "n" and "t" ends with mask 0xffffffee: bits 0 and
          // 4 are cleared.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra fields in the input do not cause
          // errors.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup passes the five property types, then the mask int, then the marker type. Changing
    // Player's properties means changing both this list and the arguments below.
    val localConstructor: Constructor<Player> = this.constructorRef ?:
        Player::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask and a null marker follow the five values, in constructor order.
    return localConstructor.newInstance(
        name,
        number,
        position,
        leaguePlayerId,
        teamId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Player?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
    writer.endObject()
  }
}
