/*
 * Reads and writes Odds as a JSON object with keys s, t, h and a, for spread, total, homeMoneyLine
 * and awayMoneyLine. fromJson gathers the values and a bitmask of the keys it saw. It then builds
 * Odds through its default-arguments constructor, which is looked up by reflection on first use
 * and cached in constructorRef. toJson writes the four keys in that order, using one shared string
 * adapter.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OddsJsonAdapter(moshi: Moshi) : JsonAdapter<Odds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("s", "t", "h", "a")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "spread")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Odds)"
    }

    override fun fromJson(reader: JsonReader): Odds {
        reader.beginObject()
        var spread: String? = null
        var total: String? = null
        var homeMoneyLine: String? = null
        var awayMoneyLine: String? = null
        // Each key read clears one low bit, from s at bit 0 through a at bit 3. With only s and h
        // present the mask ends as 0xFFFFFFFA, so total and awayMoneyLine get their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    spread = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    homeMoneyLine = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    awayMoneyLine = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The last two parameter types, Int and the marker, are the mask and the placeholder of
        // Kotlin's default-arguments constructor; newInstance below passes null for the
        // placeholder.
        val localConstructor: Constructor<Odds> = this.constructorRef ?: Odds::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Bits still set in mask0 make the default-arguments constructor use the property's default
        return localConstructor.newInstance(
                spread,
                total,
                homeMoneyLine,
                awayMoneyLine,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Odds?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        this.nullableStringAdapter.toJson(writer, value.spread)
        writer.name("t")
        this.nullableStringAdapter.toJson(writer, value.total)
        writer.name("h")
        this.nullableStringAdapter.toJson(writer, value.homeMoneyLine)
        writer.name("a")
        this.nullableStringAdapter.toJson(writer, value.awayMoneyLine)
        writer.endObject()
    }

    /**
     * Written after the first lookup. Volatile publishes it to other threads, and a concurrent
     * second lookup only stores the same constructor again.
     */
    @Volatile
    private var constructorRef: Constructor<Odds>? = null
}
