/*
 * Converts BaseballPlay to and from a JSON object with eight short keys, including Spanish
 * variants of the description and the header. fromJson turns each matched key into a mask with
 * only that key's bit cleared. It ANDs that mask into the running mask and passes the result to a
 * cached reflective constructor, so unseen keys take their defaults. "sp" (isScore) is the only
 * non-nullable field and rejects JSON null. toJson writes the same eight keys back.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseballPlayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseballPlay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("d", "de", "e", "ee", "o", "sp",
      "s", "t")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_description")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "outs")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isScore")

  @Volatile
  private var constructorRef: Constructor<BaseballPlay>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BaseballPlay").append(')')
    }

  override fun fromJson(reader: JsonReader): BaseballPlay {
    var _description: String? = null
    var _descriptionSpanish: String? = null
    var _header: String? = null
    var _headerSpanish: String? = null
    var outs: Int? = null
    // Starts as false rather than null because the constructor takes a primitive boolean, and
    // reflection cannot pass null into it. When "sp" is absent, bit 5 stays set and the
    // constructor ignores this false in favour of the default.
    var isScore: Boolean? = false
    var score: String? = null
    var teamId: Int? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Index n clears bit n. For example, "o" at index 4 yields 0xffffffef.
      val maskValue: Long = when (reader.selectName(options)) {
        0 -> {
          _description = nullableStringAdapter.fromJson(reader)
          0xfffffffeL
        }
        1 -> {
          _descriptionSpanish = nullableStringAdapter.fromJson(reader)
          0xfffffffdL
        }
        2 -> {
          _header = nullableStringAdapter.fromJson(reader)
          0xfffffffbL
        }
        3 -> {
          _headerSpanish = nullableStringAdapter.fromJson(reader)
          0xfffffff7L
        }
        4 -> {
          outs = nullableIntAdapter.fromJson(reader)
          0xffffffefL
        }
        5 -> {
          isScore = booleanAdapter.fromJson(reader)
          // A JSON null for "sp" makes the parse fail with an error naming both isScore and "sp",
          // instead of storing null.
          if (isScore == null) {
            throw Util.unexpectedNull("isScore", "sp", reader)
          }
          0xffffffdfL
        }
        6 -> {
          score = nullableStringAdapter.fromJson(reader)
          0xffffffbfL
        }
        7 -> {
          teamId = nullableIntAdapter.fromJson(reader)
          0xffffff7fL
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          // continue bypasses the mask update below, so an unknown key changes no bit.
          continue
        }
        else -> continue
      }
      // The conversion to Int keeps the low 32 bits, so 0xffffffdfL becomes -33. After "o" and
      // "sp" are read, mask is 0xffffffcf, with bits 4 and 5 cleared.
      mask = mask and maskValue.toInt()
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<BaseballPlay> = constructorRef ?: BaseballPlay::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    return localConstructor.newInstance(
        _description,
        _descriptionSpanish,
        _header,
        _headerSpanish,
        outs,
        isScore,
        score,
        teamId,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseballPlay?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. Null nullable values are dropped unless the
    // writer serializes nulls.
    writer.beginObject()
    writer.name("d")
    nullableStringAdapter.toJson(writer, value._description)
    writer.name("de")
    nullableStringAdapter.toJson(writer, value._descriptionSpanish)
    writer.name("e")
    nullableStringAdapter.toJson(writer, value._header)
    writer.name("ee")
    nullableStringAdapter.toJson(writer, value._headerSpanish)
    writer.name("o")
    nullableIntAdapter.toJson(writer, value.outs)
    writer.name("sp")
    booleanAdapter.toJson(writer, value.isScore)
    writer.name("s")
    nullableStringAdapter.toJson(writer, value.score)
    writer.name("t")
    nullableIntAdapter.toJson(writer, value.teamId)
    writer.endObject()
  }
}
