/*
 * Converts BaseballLiveStatus to and from a JSON object with nine short keys. Only fieldInfo goes
 * through the constructor and its default mask. The other eight values are assigned to properties
 * after construction, and only when their key appeared. A cached reflective constructor avoids a
 * lookup on every parse. toJson writes all nine keys in a fixed order.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseballLiveStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseballLiveStatus>() {
  /**
   * selectName returns an index into this list, so the order here must match branches 0 to 8 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fi", "f", "h", "p", "pd", "s1",
      "s2", "tk", "t")

  private val nullableBaseballFieldInfoAdapter: JsonAdapter<BaseballFieldInfo?> =
      moshi.adapter(BaseballFieldInfo::class.java, emptySet(), "fieldInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "flag")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "highlight")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "period")

  @Volatile
  private var constructorRef: Constructor<BaseballLiveStatus>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BaseballLiveStatus").append(')')
    }

  override fun fromJson(reader: JsonReader): BaseballLiveStatus {
    var fieldInfo: BaseballFieldInfo? = null
    var flag: String? = null
    var highlight: Boolean? = null
    var period: Int? = null
    var periodDisplay: String? = null
    var statusLine1: String? = null
    var statusLine2: String? = null
    var ticker: String? = null
    var time: String? = null
    // mask0 has every bit set, and only bit 0 for fieldInfo is cleared. flagSet to timeSet are
    // plain present flags, set to 1 when their key is seen.
    var mask0 = -1
    var flagSet = 0b0
    var highlightSet = 0b0
    var periodSet = 0b0
    var periodDisplaySet = 0b0
    var statusLine1Set = 0b0
    var statusLine2Set = 0b0
    var tickerSet = 0b0
    var timeSet = 0b0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nested object is parsed by whatever adapter Moshi supplies for BaseballFieldInfo,
          // and a JSON null yields null here.
          fieldInfo = nullableBaseballFieldInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          flag = nullableStringAdapter.fromJson(reader)
          flagSet = 0b1
        }
        2 -> {
          highlight = nullableBooleanAdapter.fromJson(reader)
          highlightSet = 0b1
        }
        3 -> {
          period = nullableIntAdapter.fromJson(reader)
          periodSet = 0b1
        }
        4 -> {
          periodDisplay = nullableStringAdapter.fromJson(reader)
          periodDisplaySet = 0b1
        }
        5 -> {
          statusLine1 = nullableStringAdapter.fromJson(reader)
          statusLine1Set = 0b1
        }
        6 -> {
          statusLine2 = nullableStringAdapter.fromJson(reader)
          statusLine2Set = 0b1
        }
        7 -> {
          ticker = nullableStringAdapter.fromJson(reader)
          tickerSet = 0b1
        }
        8 -> {
          time = nullableStringAdapter.fromJson(reader)
          timeSet = 0b1
        }
        -1 -> {
          // An unknown key is skipped together with its whole value, nested objects included, so
          // it never reaches any field.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<BaseballLiveStatus> = constructorRef ?: BaseballLiveStatus::class.java.getDeclaredConstructor(BaseballFieldInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        fieldInfo,
        mask0,
        null
    ).apply {
       // A key that is absent leaves the property with the value the object's own initializer gave
       // it. A key that is present overwrites the property, even when its value is null. Example:
       // {"f":null} sets flag to null, while {} leaves flag untouched.
       if (flagSet != 0) this.flag = flag
       if (highlightSet != 0) this.highlight = highlight
       if (periodSet != 0) this.period = period
       if (periodDisplaySet != 0) this.periodDisplay = periodDisplay
       if (statusLine1Set != 0) this.statusLine1 = statusLine1
       if (statusLine2Set != 0) this.statusLine2 = statusLine2
       if (tickerSet != 0) this.ticker = ticker
       if (timeSet != 0) this.time = time
    }
  }

  override fun toJson(writer: JsonWriter, value: BaseballLiveStatus?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written. A null value's key is dropped by the writer unless it serializes
    // nulls.
    writer.beginObject()
    writer.name("fi")
    nullableBaseballFieldInfoAdapter.toJson(writer, value.fieldInfo)
    writer.name("f")
    nullableStringAdapter.toJson(writer, value.flag)
    writer.name("h")
    nullableBooleanAdapter.toJson(writer, value.highlight)
    writer.name("p")
    nullableIntAdapter.toJson(writer, value.period)
    writer.name("pd")
    nullableStringAdapter.toJson(writer, value.periodDisplay)
    writer.name("s1")
    nullableStringAdapter.toJson(writer, value.statusLine1)
    writer.name("s2")
    nullableStringAdapter.toJson(writer, value.statusLine2)
    writer.name("tk")
    nullableStringAdapter.toJson(writer, value.ticker)
    writer.name("t")
    nullableStringAdapter.toJson(writer, value.time)
    writer.endObject()
  }
}
