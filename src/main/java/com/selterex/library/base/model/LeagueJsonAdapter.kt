/*
 * Converts League objects to and from a JSON object whose keys are short codes, such as "n" for
 * name and "pste" for postSeasonEnd. fromJson stores each key's value in a local variable and
 * builds the League only after the whole object is read, so keys may arrive in any order. toJson
 * writes all nine keys back in one fixed order. Every property is required, and one shared adapter
 * per value type (Int, String, Sport, LocalDate) handles every field of that type.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.LocalDate

class LeagueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<League>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson; a key not in the list gives -1. For example "sp" sits at index 4 and
     * fills sport.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "n", "sn", "s", "sp", "pre", "reg", "psts",
        "pste",
    )

    /**
     * Looked up once from the Moshi instance and reused for every read and write; id is the only
     * Int field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    /**
     * Shared by name, shortName and season, since all three are strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val sportAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java,
        emptySet(), "sport")

    /**
     * One LocalDate adapter serves all four season dates; the date's JSON form depends on whatever
     * adapter the Moshi instance has for LocalDate.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        emptySet(), "preSeasonStart")

    /**
     * Returns the fixed text GeneratedJsonAdapter(League); 28 is exactly that text's length, so
     * the builder is presized to fit.
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("League")
            append(')')
        }

    /**
     * Reads one JSON object and returns a League, throwing if any of the nine keys is absent or
     * holds null.
     */
    override fun fromJson(reader: JsonReader): League {
        var id: Int? = null
        var name: String? = null
        var shortName: String? = null
        var season: String? = null
        var sport: Sport? = null
        var preSeasonStart: LocalDate? = null
        var regularSeasonStart: LocalDate? = null
        var postSeasonStart: LocalDate? = null
        var postSeasonEnd: LocalDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch simply reassigns
            // its variable.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once with unexpectedNull, which names both
                // the Kotlin property and the JSON key; for example "id": null fails here, not at
                // construction.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "n",
                    reader)
                2 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName", "sn", reader)
                3 -> season = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("season", "s", reader)
                4 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport", "sp", reader)
                5 -> preSeasonStart = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preSeasonStart", "pre", reader)
                6 -> regularSeasonStart = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regularSeasonStart", "reg", reader)
                7 -> postSeasonStart = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postSeasonStart", "psts", reader)
                8 -> postSeasonEnd = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postSeasonEnd", "pste", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; from here on, any variable still null means its key never
        // appeared in the object.
        reader.endObject()
        // Each absent key throws missingProperty with the property and JSON names, and the checks
        // run in argument order, so {"id":1} fails on name first.
        return League(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "n", reader),
            shortName = shortName ?: throw Util.missingProperty("shortName", "sn", reader),
            season = season ?: throw Util.missingProperty("season", "s", reader),
            sport = sport ?: throw Util.missingProperty("sport", "sp", reader),
            preSeasonStart = preSeasonStart ?: throw Util.missingProperty("preSeasonStart",
                "pre", reader),
            regularSeasonStart = regularSeasonStart ?: throw Util.missingProperty(
                "regularSeasonStart", "reg", reader),
            postSeasonStart = postSeasonStart ?: throw Util.missingProperty("postSeasonStart",
                "psts", reader),
            postSeasonEnd = postSeasonEnd ?: throw Util.missingProperty("postSeasonEnd", "pste",
                reader)
        )
    }

    /**
     * Writes every property under its short key in the order id, n, sn, s, sp, pre, reg, psts,
     * pste, so the output always holds all nine keys.
     */
    override fun toJson(writer: JsonWriter, value: League?) {
        // A null League cannot be written directly; the message points callers to nullSafe(),
        // which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("sn")
        stringAdapter.toJson(writer, value.shortName)
        writer.name("s")
        stringAdapter.toJson(writer, value.season)
        writer.name("sp")
        sportAdapter.toJson(writer, value.sport)
        writer.name("pre")
        localDateAdapter.toJson(writer, value.preSeasonStart)
        writer.name("reg")
        localDateAdapter.toJson(writer, value.regularSeasonStart)
        writer.name("psts")
        localDateAdapter.toJson(writer, value.postSeasonStart)
        writer.name("pste")
        localDateAdapter.toJson(writer, value.postSeasonEnd)
        writer.endObject()
    }
}
