/*
 * Converts BaseballPlaysStatus to and from a JSON object where "p" holds the pitcher, "b" the
 * batter and "d" the on-deck batter. fromJson reads the keys that are present and clears one mask
 * bit per key. It then builds the object through a cached reflective constructor that gives unseen
 * parameters their defaults. toJson writes the three keys back in the same order.
 */
package com.selterex.library.base.model.baseball

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseballPlaysStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseballPlaysStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("p", "b", "d")

  private val nullablePitcherAdapter: JsonAdapter<Pitcher?> = moshi.adapter(Pitcher::class.java,
      emptySet(), "pitcher")

  /**
   * Shared by batter and onDeck, since both are typed Batter.
   */
  private val nullableBatterAdapter: JsonAdapter<Batter?> = moshi.adapter(Batter::class.java,
      emptySet(), "batter")

  @Volatile
  private var constructorRef: Constructor<BaseballPlaysStatus>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BaseballPlaysStatus").append(')')
    }

  override fun fromJson(reader: JsonReader): BaseballPlaysStatus {
    var pitcher: Pitcher? = null
    var batter: Batter? = null
    var onDeck: Batter? = null
    // Example: {"p":{...},"d":{...}} clears bits 0 and 2, leaving 0xfffffffa, so only batter takes
    // its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pitcher = nullablePitcherAdapter.fromJson(reader)
          mask = mask and 0xfffffffeL.toInt()
        }
        1 -> {
          batter = nullableBatterAdapter.fromJson(reader)
          mask = mask and 0xfffffffdL.toInt()
        }
        2 -> {
          onDeck = nullableBatterAdapter.fromJson(reader)
          mask = mask and 0xfffffffbL.toInt()
        }
        -1 -> {
          // An unknown key and its whole value are skipped without touching the mask.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<BaseballPlaysStatus> = constructorRef ?: BaseballPlaysStatus::class.java.getDeclaredConstructor(Pitcher::class.java, Batter::class.java, Batter::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        pitcher,
        batter,
        onDeck,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseballPlaysStatus?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("p")
    nullablePitcherAdapter.toJson(writer, value.pitcher)
    writer.name("b")
    nullableBatterAdapter.toJson(writer, value.batter)
    writer.name("d")
    nullableBatterAdapter.toJson(writer, value.onDeck)
    writer.endObject()
  }
}
