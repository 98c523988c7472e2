/*
 * Converts LinescoreColumn objects to and from a JSON object with the keys "l" (label), "v"
 * (values) and "rt" (rowType). fromJson records which keys were present in a bitmask and passes
 * that mask to the constructor Kotlin uses for default parameter values. As a result, any property
 * whose key is absent keeps its class default. toJson always writes all three keys.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinescoreColumnJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LinescoreColumn>() {
    @Volatile
    private var constructorRef: Constructor<LinescoreColumn>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("l",
        "v", "rt")

    /**
     * Serves both label and rowType; because it is nullable, it accepts JSON null without
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableHomeAwayValuesAdapter: JsonAdapter<HomeAwayValues?> =
        moshi.adapter(HomeAwayValues::class.java, emptySet(), "values")

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("LinescoreColumn")
            append(')')
        }

    override fun fromJson(reader: JsonReader): LinescoreColumn {
        var label: String? = null
        var values: HomeAwayValues? = null
        var rowType: String? = null
        // Bits still set in mask0 mark parameters that keep their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still counts as supplied: the bit is cleared, so null replaces
                    // the default instead of falling back to it.
                    label = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 to mark label as supplied; reading "l" and "rt" but not "v"
                    // leaves mask0 at 0xfffffffa, so only values takes its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    values = nullableHomeAwayValuesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    rowType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types mirror the constructor that takes the three properties plus an int
        // mask and a marker; getDeclaredConstructor throws NoSuchMethodException if
        // LinescoreColumn's parameters no longer match.
        val localConstructor: Constructor<LinescoreColumn> = this.constructorRef
            ?: LinescoreColumn::class.java.getDeclaredConstructor(String::class.java,
                HomeAwayValues::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the constructor applies the default
        // for each parameter whose mask bit is still set.
        return localConstructor.newInstance(
            label,
            values,
            rowType,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: LinescoreColumn?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are handed to the nullable adapter as null rather than skipped here.
        writer.beginObject()
        writer.name("l")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("v")
        nullableHomeAwayValuesAdapter.toJson(writer, value.values)
        writer.name("rt")
        nullableStringAdapter.toJson(writer, value.rowType)
        writer.endObject()
    }
}
