/*
 * Converts Play objects to and from JSON objects with short keys, passing each value to the
 * nullable Int or String adapter that Moshi supplies. fromJson collects values into locals and
 * records which keys appeared in a bitmask. It then builds the Play through a reflected
 * constructor that takes that mask, so properties with no key get their declared defaults. The
 * constructor lookup is cached after first use. toJson writes all seven keys in a fixed order.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlayJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Play>() {
  /**
   * selectName returns a key's position in this list ("tm" is 0, "s" is 6), so the order must
   * match the when branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tm", "t", "d", "e", "f", "p",
      "s")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "teamId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<Play>? = null

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Play").append(')')
  }

  public override fun fromJson(reader: JsonReader): Play {
    var teamId: Int? = null
    var time: String? = null
    var description: String? = null
    var event: String? = null
    var flag: String? = null
    var period: Int? = null
    // Starts with every bit set, meaning no property has been read yet.
    var score: String? = null
    // Each cleared bit marks a property that was present; the rest get their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          teamId = nullableIntAdapter.fromJson(reader)
          // Index k clears bit k. For example, reading only "tm" and "f" leaves -1 and not 1 and
          // not 16, which is 0xffffffee, so the other five properties keep their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          time = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          event = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          flag = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          period = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          score = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types are the seven property types, then the int mask, then the marker class.
    // They must line up with the newInstance arguments below. The volatile write makes the cached
    // constructor visible to other threads.
    val localConstructor: Constructor<Play> = this.constructorRef ?:
        Play::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
        String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter. A key with an explicit JSON null still clears
    // its bit, so that property becomes null and not its default.
    return localConstructor.newInstance(
        teamId,
        time,
        description,
        event,
        flag,
        period,
        score,
        mask0,
        null
    )
  }

  /**
   * A null Play is refused here. Callers that need nulls use nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: Play?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tm")
    nullableIntAdapter.toJson(writer, value.teamId)
    writer.name("t")
    nullableStringAdapter.toJson(writer, value.time)
    writer.name("d")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("e")
    nullableStringAdapter.toJson(writer, value.event)
    writer.name("f")
    nullableStringAdapter.toJson(writer, value.flag)
    writer.name("p")
    nullableIntAdapter.toJson(writer, value.period)
    writer.name("s")
    nullableStringAdapter.toJson(writer, value.score)
    writer.endObject()
  }
}
