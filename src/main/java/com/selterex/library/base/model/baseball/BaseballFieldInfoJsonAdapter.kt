/*
 * Converts BaseballFieldInfo to and from a JSON object whose keys "c", "i" and "b" hold count,
 * inning and bases. fromJson reads the keys in any order, notes in a bitmask which ones appeared,
 * and builds the object through a cached reflective constructor that gives absent ones their
 * defaults. toJson writes the three keys back in a fixed order.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseballFieldInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseballFieldInfo>() {
  /**
   * selectName returns an index into this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("c", "i", "b")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "count")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "bases")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; two racing threads
   * may both look it up, and each gets an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BaseballFieldInfo>? = null

  /**
   * Capacity 39 is the exact length of "GeneratedJsonAdapter(BaseballFieldInfo)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BaseballFieldInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): BaseballFieldInfo {
    reader.beginObject()
    var count: String? = null
    var inning: String? = null
    var bases: List<Int>? = null
    // A set bit i makes constructor parameter i take its Kotlin default, and each key seen clears
    // its bit. Example: {"c":"3-2"} leaves 0xfffffffe, so count is "3-2" and inning and bases keep
    // their defaults. A key given as JSON null still clears its bit and passes null.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffeL.toInt()
        }
        1 -> {
          inning = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffdL.toInt()
        }
        2 -> {
          bases = nullableListOfIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffbL.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<BaseballFieldInfo> = constructorRef ?: BaseballFieldInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        count,
        inning,
        bases,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseballFieldInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("c")
    nullableStringAdapter.toJson(writer, value.count)
    writer.name("i")
    nullableStringAdapter.toJson(writer, value.inning)
    writer.name("b")
    nullableListOfIntAdapter.toJson(writer, value.bases)
    writer.endObject()
  }
}
