/*
 * Converts Inning objects to and from JSON keyed "i", "b", "p" and "t". fromJson reads values into
 * locals, clearing one mask bit per key seen. It then builds the Inning through a cached reflected
 * constructor that applies the class's defaults for any bit left set. toJson writes all four keys
 * back.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InningJsonAdapter(moshi: Moshi) : JsonAdapter<Inning>() {
  /**
   * Indices 0 to 3 follow this key order and pick the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "b", "p", "t")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "number")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "bottom")

  private val nullableListOfBaseballPlayAdapter: JsonAdapter<List<BaseballPlay>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BaseballPlay::class.java),
      emptySet(), "plays")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "teamId")

  @Volatile
  private var constructorRef: Constructor<Inning>? = null

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Inning").append(')') }

  public override fun fromJson(reader: JsonReader): Inning {
    // 0 and false fill the primitive slots when "i" or "b" is absent; their mask bits stay set, so
    // the constructor uses Inning's defaults instead.
    var number: Int? = 0
    var bottom: Boolean? = false
    var plays: List<BaseballPlay>? = null
    var teamId: Int? = null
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
          // number and bottom are primitives, so an explicit JSON null throws here rather than
          // being stored; plays and teamId accept null.
          number = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("number", "i", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bottom = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bottom", "b", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          plays = nullableListOfBaseballPlayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          teamId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()

    var localConstructor = constructorRef
    if (localConstructor == null) {
      // List is looked up raw because the element type is erased at runtime; the signature ends
      // with the int mask and the marker. Reading {"i":3,"b":true} gives mask 0xfffffffc, so plays
      // and teamId take their defaults.
      localConstructor = Inning::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
      number,
      bottom,
      plays,
      teamId,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Inning?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Same key names the reader accepts, written in the same order.
    writer.name("i")
    intAdapter.toJson(writer, value.number)
    writer.name("b")
    booleanAdapter.toJson(writer, value.bottom)
    writer.name("p")
    nullableListOfBaseballPlayAdapter.toJson(writer, value.plays)
    writer.name("t")
    nullableIntAdapter.toJson(writer, value.teamId)
    writer.endObject()
  }
}
