/*
 * Reads and writes Team objects as JSON objects with short keys such as "sn" and "srec", using
 * Moshi. Adapters for Int, String, nullable String and a nullable String map are fetched once from
 * the supplied Moshi and shared by both directions. fromJson collects values into locals and
 * records which keys appeared in a bit mask. It then passes both to Team's defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson writes every property under
 * its key in a fixed order.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Team>() {
    /**
     * The position of each name in this list is the value selectName returns, and the matching
     * case number in fromJson handles it. Reordering these 14 names means renumbering those cases
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "lid", "cid", "did", "sn", "un", "n", "nn", "l", "c", "t", "tu",
        "rec", "srec")

    /**
     * One adapter serves all five Int properties; the name argument does not tie it to id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * This adapter is non-null, so a JSON null read through it becomes an unexpectedNull error in
     * fromJson and is never stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shortName")

    /**
     * Used only for ticketUrl, where a JSON null is a legal value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ticketUrl")

    /**
     * The Map<String, String> type is built at runtime because generic type arguments are erased;
     * it is used only for seriesRecords.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "seriesRecords")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others. Two threads making a
     * first call may both look it up, and each then uses its own result.
     */
    @Volatile
    private var constructorRef: Constructor<Team>? = null

    /**
     * The capacity of 26 equals the length of the text built here: 21 + 4 + 1.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Team").append(')')
    }

    override fun fromJson(reader: JsonReader): Team {
        var id: Int = 0
        var leagueId: Int = 0
        var conferenceId: Int = 0
        var divisionId: Int = 0
        var shortName: String? = null
        var uniqueName: String? = null
        var name: String? = null
        var nickname: String? = null
        var location: String? = null
        var color: String? = null
        var temporary: Int = 0
        var record: String? = null
        var ticketUrl: String? = null
        var seriesRecords: Map<String, String>? = null
        // Every bit starts set, and each key that is read clears the bit at its constructor
        // parameter position. The defaults constructor applies the default for every parameter
        // whose bit is still set. Example: a body with only "id" and "sn" clears bits 0 and 4,
        // leaving low byte 0xEE, so every other parameter replaces its 0 or null placeholder with
        // its default.
        var mask1 = -1

        reader.beginObject()
        // A key that appears twice is simply read again, so its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property fails here, naming both the Kotlin
                    // property and the JSON key, instead of falling back to a default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    leagueId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leagueId",
                        "lid", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    conferenceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conferenceId",
                        "cid", reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    divisionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("divisionId",
                        "did", reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                4 -> {
                    shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
                        "sn", reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                5 -> {
                    uniqueName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueName",
                        "un", reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                6 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "n",
                        reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                7 -> {
                    nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
                        "nn", reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                8 -> {
                    location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
                        "l", reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                9 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                        "c", reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                10 -> {
                    temporary = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temporary",
                        "t", reader)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                11 -> {
                    // Unlike the other strings, a null is accepted here and the bit is still
                    // cleared. An explicit null therefore overrides ticketUrl's default, while an
                    // absent key keeps it.
                    ticketUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // record sits at constructor position 12, after ticketUrl at 11, and that is
                    // the bit cleared here. The bits follow constructor order, not the order of
                    // the locals above, where record is declared before ticketUrl.
                    record = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("record",
                        "rec", reader)
                    mask1 = mask1 and 0xffffefff.toInt()
                }
                13 -> {
                    seriesRecords = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Team> = this.constructorRef ?:
        Team::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java, Int::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.java, String::class.java,
            String::class.java, Map::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The arguments must follow the parameter types given to getDeclaredConstructor, ending
        // with the mask and a null marker. Passing them in the order the locals are declared would
        // swap the slots of record and ticketUrl.
        return localConstructor.newInstance(
            id,
            leagueId,
            conferenceId,
            divisionId,
            shortName,
            uniqueName,
            name,
            nickname,
            location,
            color,
            temporary,
            ticketUrl,
            record,
            seriesRecords,
            mask1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Team?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including "tu" and "srec" when their values are null. Whether
        // those nulls appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("lid")
        intAdapter.toJson(writer, value.leagueId)
        writer.name("cid")
        intAdapter.toJson(writer, value.conferenceId)
        writer.name("did")
        intAdapter.toJson(writer, value.divisionId)
        writer.name("sn")
        stringAdapter.toJson(writer, value.shortName)
        writer.name("un")
        stringAdapter.toJson(writer, value.uniqueName)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("nn")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("l")
        stringAdapter.toJson(writer, value.location)
        writer.name("c")
        stringAdapter.toJson(writer, value.color)
        writer.name("t")
        intAdapter.toJson(writer, value.temporary)
        writer.name("tu")
        nullableStringAdapter.toJson(writer, value.ticketUrl)
        writer.name("rec")
        stringAdapter.toJson(writer, value.record)
        writer.name("srec")
        nullableMapOfStringStringAdapter.toJson(writer, value.seriesRecords)
        writer.endObject()
    }
}
