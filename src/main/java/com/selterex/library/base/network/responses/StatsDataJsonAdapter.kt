/*
 * Converts stats JSON to and from StatsData. It maps "dt", "t" and "p" to serverDate, teamStats
 * and playerStats, and keeps the four category and top-stat keys under their own names. The first
 * three values go through Kotlin's default-argument constructor with a presence bitmask, and the
 * other four are assigned as properties after construction. For those four, an absent key keeps
 * the value the new object already holds; the category lists reject an explicit null, while the
 * top-stat maps accept it. The constructor is looked up once by reflection and cached.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.stats.StatRow
import com.selterex.library.base.model.stats.TopStat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatsData>() {
    /**
     * The position of each name is the index that selectName returns, and it must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dt", "t", "p", "playerCategories",
            "playerTopStats", "teamCategories", "teamTopStats")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "serverDate")
    /**
     * Shared by "t" and "p", because both decode as lists of StatRow.
     */
    private val nullableListOfStatRowAdapter: JsonAdapter<List<StatRow>> =
            moshi.adapter<List<StatRow>>(Types.newParameterizedType(List::class.java,
                    StatRow::class.java), emptySet(), "teamStats")
    /**
     * Treated as non-nullable: fromJson throws whenever this adapter returns null for a category
     * key.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "playerCategories")
    private val nullableMapOfStringListOfTopStatAdapter: JsonAdapter<Map<String, List<TopStat>>?> =
            moshi.adapter<Map<String, List<TopStat>>?>(
                    Types.newParameterizedType(
                            MutableMap::class.java, String::class.java,
                            Types.newParameterizedType(
                                    List::class.java,
                                    TopStat::class.java
                            )
                    ), emptySet(), "playerTopStats")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("StatsData").append(')') }

    @Volatile
    private var constructorRef: Constructor<StatsData>? = null

    @ExperimentalStdlibApi
    override fun fromJson(reader: JsonReader): StatsData {
        var mask0 = -1
        var serverDate: String? = null
        var teamStats: List<StatRow>? = null
        var playerStats: List<StatRow>? = null
        var playerCategories: List<String>? = null
        // These flags are needed because null is a legal value for the maps, so a null variable
        // alone cannot tell an absent key from an explicit null.
        var playerTopStatsSet = false
        var playerTopStats: Map<String, List<TopStat>>? = null
        var teamCategories: List<String>? = null
        var teamTopStatsSet = false
        var teamTopStats: Map<String, List<TopStat>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serverDate = nullableStringAdapter.fromJson(reader)
                    // Inverting bit 0 gives -2, the same mask as clearing bit 0. Bits 1 and 2
                    // follow the same pattern for "t" and "p".
                    mask0 = mask0 and 0b0000000000000001.inv()
                }
                1 -> {
                    teamStats = nullableListOfStatRowAdapter.fromJson(reader)
                    mask0 = mask0 and 0b0000000000000010.inv()
                }
                2 -> {
                    playerStats = nullableListOfStatRowAdapter.fromJson(reader)
                    mask0 = mask0 and 0b0000000000000100.inv()
                }
                // An explicit JSON null here fails decoding with the exception that
                // Util.unexpectedNull builds for this field.
                3 -> playerCategories = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playerCategories", "playerCategories", reader)
                4 -> {
                    playerTopStats = nullableMapOfStringListOfTopStatAdapter.fromJson(reader)
                    playerTopStatsSet = true
                }
                5 -> teamCategories = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("teamCategories", "teamCategories", reader)
                6 -> {
                    teamTopStats = nullableMapOfStringListOfTopStatAdapter.fromJson(reader)
                    teamTopStatsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val localConstructor: Constructor<StatsData> = constructorRef ?:
        StatsData::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
        // mask0 covers only the three constructor parameters; the remaining four properties are
        // assigned below.
        val result = localConstructor.newInstance(
                serverDate,
                teamStats,
                playerStats,
                mask0, null)
        // Example: JSON without "playerCategories" leaves the local variable null, so the
        // constructed object keeps its own list.
        result.playerCategories = playerCategories ?: result.playerCategories
        // Example: "playerTopStats": null sets the flag and the property becomes null, while a
        // missing key keeps the existing map.
        result.playerTopStats = if (playerTopStatsSet) playerTopStats else result.playerTopStats
        result.teamCategories = teamCategories ?: result.teamCategories
        result.teamTopStats = if (teamTopStatsSet) teamTopStats else result.teamTopStats
        return result
    }

    override fun toJson(writer: JsonWriter, value: StatsData?) {
        // Null cannot be written as an object here, so the adapter must be wrapped to allow null
        // output.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dt")
        nullableStringAdapter.toJson(writer, value.serverDate)
        writer.name("t")
        nullableListOfStatRowAdapter.toJson(writer, value.teamStats)
        writer.name("p")
        nullableListOfStatRowAdapter.toJson(writer, value.playerStats)
        writer.name("playerCategories")
        listOfStringAdapter.toJson(writer, value.playerCategories)
        writer.name("playerTopStats")
        nullableMapOfStringListOfTopStatAdapter.toJson(writer, value.playerTopStats)
        writer.name("teamCategories")
        listOfStringAdapter.toJson(writer, value.teamCategories)
        writer.name("teamTopStats")
        nullableMapOfStringListOfTopStatAdapter.toJson(writer, value.teamTopStats)
        writer.endObject()
    }
}
