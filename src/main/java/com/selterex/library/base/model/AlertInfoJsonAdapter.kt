/*
 * Converts AlertInfo to and from a JSON object whose names match its six properties: five nullable
 * strings and a nullable Boolean. fromJson collects whichever names appear and clears one mask bit
 * for each name it sees. It then calls a reflectively found constructor that applies AlertInfo's
 * defaults to the rest. toJson always writes all six names, and the constructor is looked up once
 * and cached in a shared field.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AlertInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlertInfo>() {
    /**
     * selectName returns the position in this list, so "id" is 0 and "cancelButton" is 5, matching
     * the when branches and mask bits 1 through 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "msg", "button",
        "buttonUrl", "cancelButton")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Uses the boxed Boolean type so that a JSON null can be read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "cancelButton")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AlertInfo>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AlertInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AlertInfo {
        var id: String? = null
        var title: String? = null
        var msg: String? = null
        var button: String? = null
        var buttonUrl: String? = null
        var cancelButton: Boolean? = null
        // Each cleared bit marks a property read from JSON; the rest take their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1 and is skipped with its value, and a repeated name keeps
            // the last value read.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    button = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
                4 -> {
                    buttonUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffef).toInt()
                }
                5 -> {
                    // A JSON null here also clears the bit, so cancelButton becomes null instead
                    // of its default false; show treats null the same as false.
                    cancelButton = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffdf).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The trailing Int and marker select Kotlin's default-argument constructor, where a set
        // bit means that parameter takes its default. JSON with only "title" and "msg" gives mask
        // -1 and ~2 and ~4 = 0xFFFFFFF9, so id, button and buttonUrl default to null and
        // cancelButton to false.
        val localConstructor = constructorRef ?:
            AlertInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            id,
            title,
            msg,
            button,
            buttonUrl,
            cancelButton,
            mask0,
            null
        )
    }

    /**
     * Null property values are handed to the writer, and its serializeNulls setting decides
     * whether those names appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: AlertInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("button")
        nullableStringAdapter.toJson(writer, value.button)
        writer.name("buttonUrl")
        nullableStringAdapter.toJson(writer, value.buttonUrl)
        writer.name("cancelButton")
        nullableBooleanAdapter.toJson(writer, value.cancelButton)
        writer.endObject()
    }
}
