/*
 * Turns a JSON object with short keys into a LiveStatus and back, one key per property: f flag, h
 * highlight, p period, pd periodDisplay, s1 and s2 the two status lines, tk ticker, t time.
 * fromJson reads the keys into locals, then sets them on a LiveStatus built with its no-argument
 * constructor. toJson writes all eight keys in a fixed order. Three delegate adapters, taken from
 * the Moshi instance at construction, handle the value types. The string adapter is shared by six
 * properties despite its label.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveStatusJsonAdapter(moshi: Moshi) : JsonAdapter<LiveStatus>() {
    /**
     * The key order here fixes the index that selectName returns, so the branches in fromJson must
     * follow the same order; moving a key means renumbering its branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("f", "h", "p", "pd", "s1", "s2", "tk", "t")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "flag")

    /**
     * The boxed Boolean type lets a JSON null read as null instead of failing; the Int adapter
     * below is boxed for the same reason.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "highlight")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "period")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LiveStatus)"
    }

    override fun fromJson(reader: JsonReader): LiveStatus {
        reader.beginObject()
        var flag: String? = null
        var flagSet = false
        var highlight: Boolean? = null
        var highlightSet = false
        var period: Int? = null
        var periodSet = false
        var periodDisplay: String? = null
        var periodDisplaySet = false
        var statusLine1: String? = null
        var statusLine1Set = false
        var statusLine2: String? = null
        var statusLine2Set = false
        var ticker: String? = null
        var tickerSet = false
        var time: String? = null
        var timeSet = false
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, whose value
            // is then skipped. If a key repeats in the object it overwrites the earlier local, so
            // the last value wins.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    flag = this.nullableStringAdapter.fromJson(reader)
                    flagSet = true
                }
                1 -> {
                    highlight = this.nullableBooleanAdapter.fromJson(reader)
                    highlightSet = true
                }
                2 -> {
                    period = this.nullableIntAdapter.fromJson(reader)
                    periodSet = true
                }
                3 -> {
                    periodDisplay = this.nullableStringAdapter.fromJson(reader)
                    periodDisplaySet = true
                }
                4 -> {
                    statusLine1 = this.nullableStringAdapter.fromJson(reader)
                    statusLine1Set = true
                }
                5 -> {
                    statusLine2 = this.nullableStringAdapter.fromJson(reader)
                    statusLine2Set = true
                }
                6 -> {
                    ticker = this.nullableStringAdapter.fromJson(reader)
                    tickerSet = true
                }
                7 -> {
                    time = this.nullableStringAdapter.fromJson(reader)
                    timeSet = true
                }
            }
        }
        reader.endObject()
        // Only keys present in the JSON are assigned, so a missing key keeps whatever the
        // no-argument constructor gives. An explicit null in the JSON does set the property to
        // null; the Set flags tell these two cases apart.
        val result = LiveStatus()
        if (flagSet) {
            result.flag = flag
        }
        if (highlightSet) {
            result.highlight = highlight
        }
        if (periodSet) {
            result.period = period
        }
        if (periodDisplaySet) {
            result.periodDisplay = periodDisplay
        }
        if (statusLine1Set) {
            result.statusLine1 = statusLine1
        }
        if (statusLine2Set) {
            result.statusLine2 = statusLine2
        }
        if (tickerSet) {
            result.ticker = ticker
        }
        if (timeSet) {
            result.time = time
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: LiveStatus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. The nullable adapters then emit a JSON
        // null, which the writer drops together with its name unless serializeNulls is on.
        writer.name("f")
        this.nullableStringAdapter.toJson(writer, value.flag)
        writer.name("h")
        this.nullableBooleanAdapter.toJson(writer, value.highlight)
        writer.name("p")
        this.nullableIntAdapter.toJson(writer, value.period)
        writer.name("pd")
        this.nullableStringAdapter.toJson(writer, value.periodDisplay)
        writer.name("s1")
        this.nullableStringAdapter.toJson(writer, value.statusLine1)
        writer.name("s2")
        this.nullableStringAdapter.toJson(writer, value.statusLine2)
        writer.name("tk")
        this.nullableStringAdapter.toJson(writer, value.ticker)
        writer.name("t")
        this.nullableStringAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
