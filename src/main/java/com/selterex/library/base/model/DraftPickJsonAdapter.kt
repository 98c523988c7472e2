/*
 * Converts DraftPick objects to and from compact JSON objects whose keys are short codes such as
 * "r" and "fn". Reading collects each known key into a local, records in mask0 which optional
 * parameters were present, then builds the object through a cached reflective constructor that
 * supplies defaults for the rest. Writing emits all sixteen keys in the same order as the reader's
 * options table. Ints, strings, booleans and nested DraftPickInfo values are handled by adapters
 * taken from the Moshi instance at construction.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DraftPickJsonAdapter(moshi: Moshi) : JsonAdapter<DraftPick>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the when branches in fromJson: index 0 is "r" and index 15 is "i".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "rd", "rp", "op", "t", "ft", "fn", "ln", "p", "s", "h", "w", "ht", "tr", "pi", "i")

    /**
     * Used only for the four required keys r, rp, op and t; a JSON null for any of them is
     * rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "round")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "roundStr")

    /**
     * javaObjectType asks for the boxed Integer, so JSON null can be read and written for the ft
     * and tr keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "fromTeamId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(), "pickIn")

    private val nullableDraftPickInfoAdapter: JsonAdapter<DraftPickInfo?> = moshi.adapter(DraftPickInfo::class.java, setOf(), "info")

    @Volatile
    private var constructorRef: Constructor<DraftPick>? = null
    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value because each
     * branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): DraftPick {
        var round: Int? = null
        var roundStr: String? = null
        var roundPick: Int? = null
        var overallPick: Int? = null
        var teamId: Int? = null
        var fromTeamId: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var position: String? = null
        var school: String? = null
        var height: String? = null
        var weight: String? = null
        var homeTown: String? = null
        var timeRemaining: Int? = null
        var pickIn: Boolean? = null
        var info: DraftPickInfo? = null
        // Every bit starts set, meaning "use the default", and each optional key clears the bit at
        // its parameter's position. Example: input with only r, rp, op, t and fn ends with mask0 =
        // 0xffffffbf, so firstName gets the read value and the other optional fields get their
        // defaults. Bits 0, 2, 3 and 4 are never cleared because those parameters are always
        // passed explicitly.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but null fails here with unexpectedNull; an absent key
                    // fails later, with missingProperty, when the constructor arguments are built.
                    round = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("round", "r", reader)
                }
                1 -> {
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null reaches the constructor in place of the default.
                    roundStr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    roundPick = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("roundPick", "rp", reader)
                }
                3 -> {
                    overallPick = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("overallPick", "op", reader)
                }
                4 -> {
                    teamId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("teamId", "t", reader)
                }
                5 -> {
                    fromTeamId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdfL.toInt()
                }
                6 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbfL.toInt()
                }
                7 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7fL.toInt()
                }
                8 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeffL.toInt()
                }
                9 -> {
                    school = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdffL.toInt()
                }
                10 -> {
                    height = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbffL.toInt()
                }
                11 -> {
                    weight = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ffL.toInt()
                }
                12 -> {
                    homeTown = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefffL.toInt()
                }
                13 -> {
                    timeRemaining = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfffL.toInt()
                }
                14 -> {
                    pickIn = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfffL.toInt()
                }
                15 -> {
                    info = nullableDraftPickInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fffL.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic defaults constructor fills in every parameter whose bit is still set in mask0.
        val localConstructor: Constructor<DraftPick> = this.constructorRef ?:
            DraftPick::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    DraftPickInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order: the sixteen values, then mask0, then
        // null for the marker parameter. The four required ints are checked here, so a missing one
        // throws before any object is created.
        return localConstructor.newInstance(
            round
                ?: throw Util.missingProperty("round", "r", reader),
            roundStr,
            roundPick
                ?: throw Util.missingProperty("roundPick", "rp", reader),
            overallPick
                ?: throw Util.missingProperty("overallPick", "op", reader),
            teamId
                ?: throw Util.missingProperty("teamId", "t", reader),
            fromTeamId,
            firstName,
            lastName,
            position,
            school,
            height,
            weight,
            homeTown,
            timeRemaining,
            pickIn,
            info,
            mask0,
            null
        )
    }

    /**
     * Each property goes to the same adapter that fromJson reads its key with, so a written object
     * can be read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value: DraftPick?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen keys are written in options order. Nullable values go to their adapters even
        // when null, and whether the key then appears with null or is dropped depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("r")
        intAdapter.toJson(writer, value.round)
        writer.name("rd")
        nullableStringAdapter.toJson(writer, value.roundStr)
        writer.name("rp")
        intAdapter.toJson(writer, value.roundPick)
        writer.name("op")
        intAdapter.toJson(writer, value.overallPick)
        writer.name("t")
        intAdapter.toJson(writer, value.teamId)
        writer.name("ft")
        nullableIntAdapter.toJson(writer, value.fromTeamId)
        writer.name("fn")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("ln")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("p")
        nullableStringAdapter.toJson(writer, value.position)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.school)
        writer.name("h")
        nullableStringAdapter.toJson(writer, value.height)
        writer.name("w")
        nullableStringAdapter.toJson(writer, value.weight)
        writer.name("ht")
        nullableStringAdapter.toJson(writer, value.homeTown)
        writer.name("tr")
        nullableIntAdapter.toJson(writer, value.timeRemaining)
        writer.name("pi")
        nullableBooleanAdapter.toJson(writer, value.pickIn)
        writer.name("i")
        nullableDraftPickInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which shows up when the adapter is printed or
     * logged.
     */
    override fun toString(): String {
        return (StringBuilder(31)
            .append("GeneratedJsonAdapter(")
            .append("DraftPick")
            .append(')').toString())
    }
}
