package com.selterex.library.base.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.h
import com.squareup.moshi.q
import com.squareup.moshi.s

/**
 * Maps the short wire keys onto LiveStatus properties; reading and writing use the same eight
 * keys, so output parses back to equal values.
 */
class LiveStatusJsonAdapter(moshi: s) : h<LiveStatus>() {
    /**
     * Order matters: the index returned by selecting against these names is the branch taken in
     * fromJson, so reordering here requires renumbering the when branches.
     */
    private val options: JsonReader.a = JsonReader.a.a("f", "h", "p", "pd", "s1", "s2", "tk", "t")

    private val nullableStringAdapter: h<String?> = moshi.f(String::class.java, emptySet(), "flag")

    private val nullableBooleanAdapter: h<Boolean?> = moshi.f(
            Boolean::class.javaObjectType,
            emptySet(),
            "highlight")

    private val nullableIntAdapter: h<Int?> = moshi.f(
            Int::class.javaObjectType,
            emptySet(),
            "period")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LiveStatus)"
    }

    /**
     * Each property gets a value and a "Set" flag so that an absent key leaves the property at
     * whatever LiveStatus() starts with, while an explicit JSON null still overwrites it with
     * null.
     */
    override fun fromJson(reader: JsonReader): LiveStatus {
        reader.b()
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
        while (reader.h()) {
            // Unknown keys yield -1; both name and value are skipped so extra fields from the
            // server never fail parsing.
            when (reader.B(options)) {
                -1 -> reader.K().also { reader.M() }
                0 -> {
                    flag = this.nullableStringAdapter.fromJson(reader)
                    flagSet = true
                }
                1 -> {
                    highlight = this.nullableBooleanAdapter.fromJson(reader)
                    highlightSet = true
                }
                2 -> {
                    // A non-integer or out-of-range number here makes the Int adapter throw rather
                    // than truncate.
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
        reader.f()
        // Properties are assigned after construction, so LiveStatus needs a no-argument
        // constructor and mutable properties.
        val result = LiveStatus()
        // Only keys actually seen are copied; with an empty object the result equals a fresh
        // LiveStatus().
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

    /**
     * Writes every key even when its value is null, so the output always has all eight names.
     */
    override fun toJson(writer: q, value: LiveStatus?) {
        // A null LiveStatus is rejected here; callers needing null output must use a null-safe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("f")
        this.nullableStringAdapter.toJson(writer, value.flag)
        writer.n("h")
        this.nullableBooleanAdapter.toJson(writer, value.highlight)
        writer.n("p")
        this.nullableIntAdapter.toJson(writer, value.period)
        writer.n("pd")
        this.nullableStringAdapter.toJson(writer, value.periodDisplay)
        writer.n("s1")
        this.nullableStringAdapter.toJson(writer, value.statusLine1)
        writer.n("s2")
        this.nullableStringAdapter.toJson(writer, value.statusLine2)
        writer.n("tk")
        this.nullableStringAdapter.toJson(writer, value.ticker)
        writer.n("t")
        this.nullableStringAdapter.toJson(writer, value.time)
        writer.g()
    }
}
