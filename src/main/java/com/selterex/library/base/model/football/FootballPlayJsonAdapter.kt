/*
 * Converts between FootballPlay objects and JSON objects keyed by short names: fromJson reads,
 * toJson writes. The options list fixes each key's index, and fromJson's when branches and mask
 * bits follow that same order, so key i fills local i and clears bit i. After the object closes,
 * the mask and the collected values go to a reflective constructor that is looked up once and
 * cached in constructorRef. Every property is nullable, so any key may be absent or null.
 */
package com.selterex.library.base.model.football

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FootballPlayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FootballPlay>() {

    /**
     * selectName returns a key's position in this list, and that position picks the fromJson
     * branch and the mask bit. Inserting a key here shifts both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "q", "y", "dw", "tg",
        "d", "sp", "st", "s", "tm")

    /**
     * One adapter per value type is shared by every property of that type; the name passed is one
     * of those properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "time")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quarter")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "scoringPlay")

    /**
     * Filled on the first fromJson call and then reused. If two threads race on the first call,
     * each looks up an equal constructor and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<FootballPlay>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FootballPlay").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): FootballPlay? {
        reader.beginObject()
        var time: String? = null
        var quarter: Int? = null
        var yardLine: String? = null
        var down: Int? = null
        var yardsToGo: Int? = null
        var description: String? = null
        var scoringPlay: Boolean? = null
        var scoreType: String? = null
        var score: String? = null
        var teamId: Int? = null
        // Each cleared bit marks a property read from JSON; set bits keep the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default while an absent key keeps it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    quarter = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    yardLine = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    down = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    yardsToGo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    scoringPlay = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    scoreType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    score = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    teamId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter list must match FootballPlay's constructor: the ten property types in
        // order, then an Int mask and the default-argument marker. If a property's type or order
        // changes without this list changing, getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<FootballPlay> = this.constructorRef ?:
        FootballPlay::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // For each bit still set, the constructor uses the property's default instead of the null
        // passed. For example, input with only q and tm gives mask 0xfffffdfd, so only quarter and
        // teamId come from JSON.
        return localConstructor.newInstance(time, quarter, yardLine, down, yardsToGo, description, scoringPlay, scoreType, score, teamId, mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FootballPlay?) {
        // Writing a null FootballPlay is rejected; callers that must write null wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its key, nulls included; the writer's serializeNulls
        // setting decides whether null entries appear.
        writer.beginObject()
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.time)
        writer.name("q")
        nullableIntAdapter.toJson(writer, value.quarter)
        writer.name("y")
        nullableStringAdapter.toJson(writer, value.yardLine)
        writer.name("dw")
        nullableIntAdapter.toJson(writer, value.down)
        writer.name("tg")
        nullableIntAdapter.toJson(writer, value.yardsToGo)
        writer.name("d")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("sp")
        nullableBooleanAdapter.toJson(writer, value.scoringPlay)
        writer.name("st")
        nullableStringAdapter.toJson(writer, value.scoreType)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.score)
        writer.name("tm")
        nullableIntAdapter.toJson(writer, value.teamId)
        writer.endObject()
    }
}
