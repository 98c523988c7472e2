/*
 * Maps a PlayerStatRow to and from JSON, handing the nested player, the list of strings, the
 * Boolean and the row-type string to adapters taken from Moshi. fromJson reads each known key and
 * clears one mask bit per key found. It then calls the defaults-aware constructor, which is looked
 * up once and cached, so fields that did not appear keep their defaults. toJson always writes the
 * four keys "p", "v", "c" and "rt".
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlayerStatRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlayerStatRow>() {
  /**
   * Positions 0 to 3 here decide both the branch taken in fromJson and which mask bit it clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("p", "v", "c", "rt")

  private val nullablePlayerAdapter: JsonAdapter<Player?> = moshi.adapter(Player::class.java,
      emptySet(), "player")

  /**
   * Built from a parameterized List<String> type, so each list element goes through Moshi's String
   * handling.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "onCourt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rowType")

  @Volatile
  private var constructorRef: Constructor<PlayerStatRow>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PlayerStatRow").append(')')
  }

  public override fun fromJson(reader: JsonReader): PlayerStatRow {
    var player: Player? = null
    var values: List<String>? = null
    var onCourt: Boolean? = null
    var rowType: String? = null
    // Each cleared bit marks a property that was present; the rest get their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          player = nullablePlayerAdapter.fromJson(reader)
          // The Player value comes from whatever adapter Moshi resolves for Player. An explicit
          // null still clears bit 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          values = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          onCourt = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          rowType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed, so the loop can go on to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // List is given as the raw class because the constructor's parameter type is erased. The int
    // mask and the marker type follow the four property types.
    val localConstructor: Constructor<PlayerStatRow> = this.constructorRef ?:
        PlayerStatRow::class.java.getDeclaredConstructor(Player::class.java, List::class.java,
        Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, input with only "p" and "rt" produces mask 0xfffffff6, so values and onCourt
    // use their defaults.
    return localConstructor.newInstance(
        player,
        values,
        onCourt,
        rowType,
        mask0,
        null
    )
  }

  /**
   * Passing null throws. Wrap with nullSafe() to allow it.
   */
  public override fun toJson(writer: JsonWriter, value: PlayerStatRow?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("p")
    nullablePlayerAdapter.toJson(writer, value.player)
    writer.name("v")
    nullableListOfStringAdapter.toJson(writer, value.values)
    writer.name("c")
    nullableBooleanAdapter.toJson(writer, value.onCourt)
    writer.name("rt")
    nullableStringAdapter.toJson(writer, value.rowType)
    writer.endObject()
  }
}
