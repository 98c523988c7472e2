/*
 * Converts ListPreview objects to and from a JSON object with the keys "w" for weather and "ap"
 * and "hp" for the away and home probable pitchers. All three properties are nullable. fromJson
 * notes which keys were present in a bitmask and passes it to the defaults constructor, so a
 * missing key keeps the class default while an explicit null is stored as null. toJson writes all
 * three keys in a fixed order.
 */
package com.selterex.library.base.model

import com.selterex.library.base.model.baseball.Pitcher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListPreviewJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListPreview>() {
    @Volatile
    private var constructorRef: Constructor<ListPreview>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("w",
        "ap", "hp")

    private val nullableWeatherAdapter: JsonAdapter<Weather?> =
        moshi.adapter(Weather::class.java, emptySet(), "weather")

    /**
     * Shared by awayProbable and homeProbable.
     */
    private val nullablePitcherAdapter: JsonAdapter<Pitcher?> = moshi.adapter(Pitcher::class.java,
        emptySet(), "awayProbable")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ListPreview")
            append(')')
        }

    /**
     * An empty object {} leaves mask0 at -1, so every property comes from the class defaults.
     */
    override fun fromJson(reader: JsonReader): ListPreview {
        var weather: Weather? = null
        var awayProbable: Pitcher? = null
        var homeProbable: Pitcher? = null
        // Bits still set in mask0 mark parameters that keep their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Clearing bit 0 marks weather as given; bits 1 and 2 below do the same for
                    // the away and home pitchers.
                    weather = nullableWeatherAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    awayProbable = nullablePitcherAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    homeProbable = nullablePitcherAdapter.fromJson(reader)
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
        // Looked up once and cached in constructorRef; the int slot after the pitchers receives
        // mask0.
        val localConstructor: Constructor<ListPreview> = this.constructorRef
            ?: ListPreview::class.java.getDeclaredConstructor(Weather::class.java,
                Pitcher::class.java, Pitcher::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The argument order must match the parameter types looked up above, or newInstance throws
        // IllegalArgumentException on the type mismatch.
        return localConstructor.newInstance(
            weather,
            awayProbable,
            homeProbable,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ListPreview?) {
        // Writing a null ListPreview throws; callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("w")
        nullableWeatherAdapter.toJson(writer, value.weather)
        writer.name("ap")
        nullablePitcherAdapter.toJson(writer, value.awayProbable)
        writer.name("hp")
        nullablePitcherAdapter.toJson(writer, value.homeProbable)
        writer.endObject()
    }
}
