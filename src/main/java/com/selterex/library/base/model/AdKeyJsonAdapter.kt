/*
 * Converts AdKey to and from a JSON object holding five nullable strings under the short names
 * "k", "c", "b", "r" and "n". fromJson reads whichever of those names appear and clears one bit of
 * a mask for each. It then passes the values and the mask to a reflectively found constructor,
 * which fills the missing properties from AdKey's own defaults. toJson always writes all five
 * names, and the constructor lookup is cached in a field shared across calls.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdKey>() {
    /**
     * selectName returns the position in this list, so "k" maps to publisherKey and "n" maps to
     * nativeKey, matching the when branches and mask bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("k", "c", "b", "r", "n")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "publisherKey")

    /**
     * Looked up on the first fromJson and reused after that; volatile so other threads see the
     * cached value, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdKey>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("AdKey").append(')')
    }

    override fun fromJson(reader: JsonReader): AdKey {
        var publisherKey: String? = null
        var altKey: String? = null
        var bannerKey: String? = null
        var rectangleKey: String? = null
        var nativeKey: String? = null
        // Each cleared bit marks a property read from JSON; the rest take their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1 and is skipped with its value, while a repeated name keeps
            // the last value. An explicit JSON null still clears the bit, so that property becomes
            // null instead of its default.
            when (reader.selectName(options)) {
                0 -> {
                    publisherKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    altKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    bannerKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    rectangleKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
                4 -> {
                    nativeKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffef).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The trailing Int and marker select Kotlin's default-argument constructor, where a set
        // bit means that parameter takes its default. With only "k" and "b" present, the mask is
        // -1 and ~1 and ~4 = 0xFFFFFFFA, so altKey, rectangleKey and nativeKey take their
        // defaults.
        val localConstructor = constructorRef ?:
            AdKey::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            publisherKey,
            altKey,
            bannerKey,
            rectangleKey,
            nativeKey,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AdKey?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("k")
        nullableStringAdapter.toJson(writer, value.publisherKey)
        writer.name("c")
        nullableStringAdapter.toJson(writer, value.altKey)
        writer.name("b")
        nullableStringAdapter.toJson(writer, value.bannerKey)
        writer.name("r")
        nullableStringAdapter.toJson(writer, value.rectangleKey)
        writer.name("n")
        nullableStringAdapter.toJson(writer, value.nativeKey)
        writer.endObject()
    }
}
