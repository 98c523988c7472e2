/*
 * Converts Weather to and from a JSON object with keys "c", "w" and "i", all read and written
 * through one nullable String adapter. fromJson records which keys appeared in mask0. It then
 * builds the object through Weather's defaults constructor, which is found by reflection once and
 * kept in constructorRef.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Weather>() {
    private val options: JsonReader.Options = JsonReader.Options.of("c", "w", "i")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "conditions")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<Weather>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Weather").append(')')
    }

    override fun fromJson(reader: JsonReader): Weather {
        var conditions: String? = null
        var winds: String? = null
        var indoors: String? = null
        // With every bit set, every parameter takes its default, and each key that is seen clears
        // its own bit. For example, {"w": null} clears only bit 1. winds then gets an explicit
        // null, while conditions and indoors keep their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    conditions = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    winds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    indoors = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Weather> = this.constructorRef ?:
        Weather::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments must match the getDeclaredConstructor list: the three strings, then the mask,
        // then a null marker.
        return localConstructor.newInstance(conditions, winds, indoors, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Weather?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written. Null values still reach the writer, which keeps or
        // drops them according to its serializeNulls setting.
        writer.beginObject()
        writer.name("c")
        nullableStringAdapter.toJson(writer, value.conditions)
        writer.name("w")
        nullableStringAdapter.toJson(writer, value.winds)
        writer.name("i")
        nullableStringAdapter.toJson(writer, value.indoors)
        writer.endObject()
    }
}
