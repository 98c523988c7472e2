/*
 * Reads and writes FootballLiveStatus with Moshi, mapping the short JSON keys to its properties.
 * fromJson matches each key against a fixed option list and decodes each value through a delegate
 * adapter for its type. It records which keys appeared, using a bit mask for the eight constructor
 * parameters and one flag for each other property. It then builds the object through Kotlin's
 * default-argument constructor, which is cached after the first lookup, and assigns only the other
 * properties that were present. toJson writes every key in the same order.
 */
package com.selterex.library.base.model.football

import com.selterex.library.base.model.HomeAwayValues
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FootballLiveStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FootballLiveStatus>() {

    /**
     * Order matters: selectName returns the position in this list, and the when in fromJson uses
     * that position as its case number. The first eight keys are constructor parameters; the rest
     * are properties assigned after construction.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of(
                "yn",
                "ys",
                "yl",
                "dw",
                "tg",
                "tm",
                "fi",
                "to",
                "f",
                "h",
                "p",
                "pd",
                "s1",
                "s2",
                "tk",
                "t"
            )

    /**
     * Each delegate is shared by every key of its value type; for example, this one decodes yn,
     * ys, dw, tg, tm and p.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        setOf(),
        "yardLineNumber"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "yardLineFull"
    )

    private val nullableFootballFieldInfoAdapter: JsonAdapter<FootballFieldInfo?> =
        moshi.adapter(
            FootballFieldInfo::class.java,
            setOf(),
            "fieldInfo"
        )

    private val nullableHomeAwayValuesAdapter: JsonAdapter<HomeAwayValues?> = moshi.adapter(
        HomeAwayValues::class.java,
        setOf(),
        "timeOuts"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        setOf(),
        "highlight"
    )

    @Volatile
    private var constructorRef: Constructor<FootballLiveStatus>? = null

    /**
     * Names the adapter for debugging; 40 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("FootballLiveStatus")
        append(')')
    }

    override fun fromJson(reader: JsonReader): FootballLiveStatus {
        var yardLineNumber: Int? = null
        var yardLineSideTeamId: Int? = null
        var yardLineFull: String? = null
        var down: Int? = null
        var yardsToGo: Int? = null
        var possessionTeamId: Int? = null
        var fieldInfo: FootballFieldInfo? = null
        var timeOuts: HomeAwayValues? = null
        // All bits start set, meaning every constructor parameter takes its default; reading key i
        // clears bit i.
        var mask0 = -1

        // Each Set flag tells an absent key, which keeps the instance's existing value, from an
        // explicit JSON null, which overwrites it with null.
        var flag: String? = null
        var flagSet = 0

        var highlight: Boolean? = null
        var highlightSet = 0

        var period: Int? = null
        var periodSet = 0

        var periodDisplay: String? = null
        var periodDisplaySet = 0

        var statusLine1: String? = null
        var statusLine1Set = 0

        var statusLine2: String? = null
        var statusLine2Set = 0

        var ticker: String? = null
        var tickerSet = 0

        var time: String? = null
        var timeSet = 0

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    yardLineNumber = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0. For example, a payload with only dw and tm clears bits 3 and
                    // 5, leaving mask0 as 0xFFFFFFD7, so the other six parameters take their
                    // defaults.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    yardLineSideTeamId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    yardLineFull = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    down = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    yardsToGo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    possessionTeamId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    fieldInfo = nullableFootballFieldInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    timeOuts = nullableHomeAwayValuesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                // Keys from index 8 onward are not constructor parameters, so only a presence flag
                // is recorded for them.
                8 -> {
                    flag = nullableStringAdapter.fromJson(reader)
                    flagSet = 1
                }

                9 -> {
                    highlight = nullableBooleanAdapter.fromJson(reader)
                    highlightSet = 1
                }
                10 -> {
                    period = nullableIntAdapter.fromJson(reader)
                    periodSet = 1
                }
                11 -> {
                    periodDisplay = nullableStringAdapter.fromJson(reader)
                    periodDisplaySet = 1
                }
                12 -> {
                    statusLine1 = nullableStringAdapter.fromJson(reader)
                    statusLine1Set = 1
                }
                13 -> {
                    statusLine2 = nullableStringAdapter.fromJson(reader)
                    statusLine2Set = 1
                }
                14 -> {
                    ticker = nullableStringAdapter.fromJson(reader)
                    tickerSet = 1
                }
                15 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    timeSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // stays aligned. A repeated known key simply overwrites the earlier value.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The volatile field is read once into a local, so the null check and the later call use
        // the same reference.
        var localConstructor = constructorRef

        if (localConstructor == null) {
            // Targets the synthetic constructor Kotlin emits for default arguments. It takes the
            // eight declared parameters, an int bit mask of which ones to default, and a marker
            // parameter that is passed as null.
            localConstructor = FootballLiveStatus::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                FootballFieldInfo::class.java,
                HomeAwayValues::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }

        // Any value whose mask bit is still set is ignored and replaced by the declared default,
        // which is null for every parameter here.
        return localConstructor.newInstance(
            yardLineNumber,
            yardLineSideTeamId,
            yardLineFull,
            down,
            yardsToGo,
            possessionTeamId,
            fieldInfo,
            timeOuts,
            mask0,
            null,
        ).apply {
            // These properties are assigned after construction because they are not constructor
            // parameters; an unset flag keeps whatever value the new instance already holds.
            this.flag = if (flagSet == 0) this.flag else flag
            this.highlight = if (highlightSet == 0) this.highlight else highlight
            this.period = if (periodSet == 0) this.period else period
            this.periodDisplay = if (periodDisplaySet == 0) this.periodDisplay else periodDisplay
            this.statusLine1 = if (statusLine1Set == 0) this.statusLine1 else statusLine1
            this.statusLine2 = if (statusLine2Set == 0) this.statusLine2 else statusLine2
            this.ticker = if (tickerSet == 0) this.ticker else ticker
            this.time = if (timeSet == 0) this.time else time
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FootballLiveStatus?
    ) {
        // This adapter rejects null itself; wrapping it with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All sixteen keys are written in option order, including null values; whether those nulls
        // appear in the output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("yn")
        nullableIntAdapter.toJson(writer, value.yardLineNumber)
        writer.name("ys")
        nullableIntAdapter.toJson(writer, value.yardLineSideTeamId)
        writer.name("yl")
        nullableStringAdapter.toJson(writer, value.yardLineFull)
        writer.name("dw")
        nullableIntAdapter.toJson(writer, value.down)
        writer.name("tg")
        nullableIntAdapter.toJson(writer, value.yardsToGo)
        writer.name("tm")
        nullableIntAdapter.toJson(writer, value.possessionTeamId)
        writer.name("fi")
        nullableFootballFieldInfoAdapter.toJson(writer, value.fieldInfo)
        writer.name("to")
        nullableHomeAwayValuesAdapter.toJson(writer, value.timeOuts)
        writer.name("f")
        nullableStringAdapter.toJson(writer, value.flag)
        writer.name("h")
        nullableBooleanAdapter.toJson(writer, value.highlight)
        writer.name("p")
        nullableIntAdapter.toJson(writer, value.period)
        writer.name("pd")
        nullableStringAdapter.toJson(writer, value.periodDisplay)
        writer.name("s1")
        nullableStringAdapter.toJson(writer, value.statusLine1)
        writer.name("s2")
        nullableStringAdapter.toJson(writer, value.statusLine2)
        writer.name("tk")
        nullableStringAdapter.toJson(writer, value.ticker)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
