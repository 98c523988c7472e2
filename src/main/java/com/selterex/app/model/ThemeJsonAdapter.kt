/*
 * Moshi adapter for Theme, written in the form generated adapters take. fromJson reads the two
 * keys in any order and records in a bit mask which of them were present. It then builds Theme
 * through the constructor Kotlin emits for default arguments, so absent keys get Theme's own
 * defaults. toJson writes both keys every time, nulls included.
 */
package com.selterex.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes a Theme under the keys "teamId" and "appColor"; both accept null, and an absent
 * key keeps Theme's default.
 */
class ThemeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Theme>() {
    private val options: JsonReader.Options = JsonReader.Options.of("teamId", "appColor")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "teamId")

    private val nullableAppColorAdapter: JsonAdapter<AppColor?> = moshi.adapter(AppColor::class.java, emptySet(),
        "appColor")

    /**
     * Found by reflection once, then cached; Volatile lets other threads see it, and two threads
     * racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Theme>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Theme").append(')')
    }

    override fun fromJson(reader: JsonReader): Theme {
        var teamId: Int? = null
        var appColor: AppColor? = null
        // All bits set means every parameter takes its default; clearing bit 0 (teamId) or bit 1
        // (appColor) makes the constructor use the value read. E.g. only appColor present: -1 and
        // 0xfffffffd leaves ...1101, so teamId keeps its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    teamId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    appColor = nullableAppColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The primary constructor's synthetic defaults form: the two properties, the mask, then
        // the marker. Theme's secondary constructors take one argument and are not this one.
        val localConstructor: Constructor<Theme> = this.constructorRef
            ?: Theme::class.java.getDeclaredConstructor(Int::class.javaObjectType, AppColor::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. A key present with a null value has its
        // bit cleared, so Theme gets null rather than the default.
        return localConstructor.newInstance(teamId, appColor, mask0, null)
    }

    /**
     * Null is refused here; callers that may hold no Theme need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Theme?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("teamId")
        nullableIntAdapter.toJson(writer, value.teamId)
        writer.name("appColor")
        nullableAppColorAdapter.toJson(writer, value.appColor)
        writer.endObject()
    }
}
