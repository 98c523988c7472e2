/*
 * Converts ListComplete objects to and from a JSON object with the keys "wp", "lp" and "sp" for
 * the winning, losing and saving pitchers and "in" for innings. fromJson tracks which keys
 * appeared in a bitmask and passes it to the reflective defaults constructor, so absent properties
 * take the class's own defaults. The three pitchers may be null, but innings, when present, must
 * be a number.
 */
package com.selterex.library.base.model

import com.selterex.library.base.model.baseball.Pitcher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListCompleteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListComplete>() {
    /**
     * Cached after the first read so the reflective lookup normally runs once per adapter; a race
     * can only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ListComplete>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("wp",
        "lp", "sp", "in")

    /**
     * One nullable Pitcher adapter handles all three pitcher keys.
     */
    private val nullablePitcherAdapter: JsonAdapter<Pitcher?> =
        moshi.adapter(Pitcher::class.java, emptySet(), "winningPitcher")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "innings")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ListComplete")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ListComplete {
        var winningPitcher: Pitcher? = null
        var losingPitcher: Pitcher? = null
        var savingPitcher: Pitcher? = null
        // Starts at 0 rather than null because innings fills a primitive int parameter, and
        // reflection cannot unbox null. When "in" is absent, bit 3 stays set, so the constructor
        // ignores this 0 and uses the class default.
        var innings: Int? = 0
        // Bits still set in mask0 mark parameters that keep their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    winningPitcher = nullablePitcherAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    losingPitcher = nullablePitcherAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    savingPitcher = nullablePitcherAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Unlike the pitchers, an explicit "in": null throws unexpectedNull instead of
                    // being stored.
                    innings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("innings", "in", reader)
                    // Clears bit 3 for innings; with only "wp" and "in" present, the mask ends as
                    // 0xfffffff6, which leaves the losing and saving pitchers at their defaults.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Two int parameters follow the three pitchers: the first is innings and the second is the
        // default mask, followed by the marker.
        val localConstructor: Constructor<ListComplete> = this.constructorRef
            ?: ListComplete::class.java.getDeclaredConstructor(Pitcher::class.java,
                Pitcher::class.java, Pitcher::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            winningPitcher,
            losingPitcher,
            savingPitcher,
            innings,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ListComplete?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wp")
        nullablePitcherAdapter.toJson(writer, value.winningPitcher)
        writer.name("lp")
        nullablePitcherAdapter.toJson(writer, value.losingPitcher)
        writer.name("sp")
        nullablePitcherAdapter.toJson(writer, value.savingPitcher)
        writer.name("in")
        // innings is written as a plain number, while the pitchers go through the nullable
        // adapter, which can receive null.
        intAdapter.toJson(writer, value.innings)
        writer.endObject()
    }
}
