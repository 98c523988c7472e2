/*
 * Converts Week to and from a JSON object with "name", "start" and "end". The dates pass through
 * whatever LocalDate adapter the supplied Moshi provides. No property here falls back to a
 * default, so fromJson calls Week's constructor directly, with no mask or reflection, and fails
 * when a key is missing.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.LocalDate

class WeekJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Week>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "start", "end")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        emptySet(), "start")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Week").append(')')
    }

    override fun fromJson(reader: JsonReader): Week {
        // Null means the key has not been seen yet. No JSON null can end up here, because each
        // read below throws on null.
        var name: String? = null
        var start: LocalDate? = null
        var end: LocalDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails at once with unexpectedNull, which is a different error
                    // from the missingProperty raised for an absent key.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                1 -> {
                    start = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                        "start", reader)
                }
                2 -> {
                    end = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end",
                        "end", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so a body lacking both start and end reports
        // start.
        return Week(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Week?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, though fromJson accepts them in
        // any order.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("start")
        localDateAdapter.toJson(writer, value.start)
        writer.name("end")
        localDateAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
