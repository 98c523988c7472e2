/*
 * Converts StatHeader objects to and from JSON objects with four short keys, using shared nullable
 * String and Int adapters for the values. fromJson stores each key's value in a local and clears
 * the matching mask bit. It then builds the object through a cached reflective constructor, which
 * fills defaults for properties whose bit is still set. toJson writes all four properties back
 * under the same keys.
 */
package com.selterex.library.base.model.stats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatHeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatHeader>() {

    /**
     * Positions here are the branch numbers in fromJson and the mask bits: s is bit 0, l bit 1, o
     * bit 2, ls bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("s", "l", "o", "ls")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "shortLabel")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<StatHeader>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StatHeader").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): StatHeader? {
        reader.beginObject()
        var shortLabel: String? = null
        var longLabel: String? = null
        var order: Int? = null
        var leaderStat: Int? = null
        // Each cleared bit marks a property read from JSON; set bits keep the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    shortLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    longLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    order = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    leaderStat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Must match StatHeader's constructor: String, String, Int, Int, then the Int mask and the
        // marker. If the order or types change there, this lookup fails on the first parse.
        val localConstructor: Constructor<StatHeader> = this.constructorRef ?:
        StatHeader::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: input with only o set to 3 clears bit 2, giving mask 0xfffffffb, so order is 3
        // and the other three properties take their defaults.
        return localConstructor.newInstance(shortLabel, longLabel, order, leaderStat, mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: StatHeader?) {
        // A null header throws here; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.shortLabel)
        writer.name("l")
        nullableStringAdapter.toJson(writer, value.longLabel)
        writer.name("o")
        nullableIntAdapter.toJson(writer, value.order)
        writer.name("ls")
        nullableIntAdapter.toJson(writer, value.leaderStat)
        writer.endObject()
    }
}
