/*
 * Converts Boxscore to and from a JSON object holding four nullable lists under "l", "g", "a" and
 * "h". Element conversion is delegated to list adapters taken from the Moshi instance passed in.
 * fromJson marks each name it sees in a bit mask and builds the result through a cached reflective
 * constructor, which fills defaults for the rest. toJson writes all four names in that order.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BoxscoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Boxscore>() {
    /**
     * The position in this list decides the when branch: 0 is linescore, 1 is gameStats, 2 is
     * awayPlayerStats and 3 is homePlayerStats.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("l", "g", "a", "h")

    /**
     * Each list adapter is requested once, when this adapter is built, so the Moshi instance must
     * already be able to convert the element type.
     */
    private val nullableListOfLinescoreColumnAdapter: JsonAdapter<List<LinescoreColumn>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LinescoreColumn::class.java),
            emptySet(), "linescore")

    private val nullableListOfComparisonRowAdapter: JsonAdapter<List<ComparisonRow>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ComparisonRow::class.java),
            emptySet(), "gameStats")

    /**
     * This one adapter serves both the away and the home player lists.
     */
    private val nullableListOfPlayerStatRowAdapter: JsonAdapter<List<PlayerStatRow>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PlayerStatRow::class.java),
            emptySet(), "awayPlayerStats")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Boxscore>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Boxscore").append(')')
    }

    override fun fromJson(reader: JsonReader): Boxscore {
        var linescore: List<LinescoreColumn>? = null
        var gameStats: List<ComparisonRow>? = null
        var awayPlayerStats: List<PlayerStatRow>? = null
        var homePlayerStats: List<PlayerStatRow>? = null
        // Each cleared bit marks a property read from JSON; the rest take their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1 and is skipped with its value, and a repeated name
            // overwrites the earlier list.
            when (reader.selectName(options)) {
                0 -> {
                    linescore = nullableListOfLinescoreColumnAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    gameStats = nullableListOfComparisonRowAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    awayPlayerStats = nullableListOfPlayerStatRowAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    // A JSON null still clears the bit, so the list becomes null rather than
                    // Boxscore's default.
                    homePlayerStats = nullableListOfPlayerStatRowAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The trailing Int and marker select Kotlin's default-argument constructor, where a set
        // bit means that parameter takes its default. With only "l" and "h" present, the mask is
        // -1 and ~1 and ~8 = 0xFFFFFFF6, so gameStats and awayPlayerStats take their defaults.
        val localConstructor = constructorRef ?:
            Boxscore::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            linescore,
            gameStats,
            awayPlayerStats,
            homePlayerStats,
            mask0,
            null
        )
    }

    /**
     * Null lists are passed to the writer, and its serializeNulls setting decides whether those
     * names appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: Boxscore?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("l")
        nullableListOfLinescoreColumnAdapter.toJson(writer, value.linescore)
        writer.name("g")
        nullableListOfComparisonRowAdapter.toJson(writer, value.gameStats)
        writer.name("a")
        nullableListOfPlayerStatRowAdapter.toJson(writer, value.awayPlayerStats)
        writer.name("h")
        nullableListOfPlayerStatRowAdapter.toJson(writer, value.homePlayerStats)
        writer.endObject()
    }
}
