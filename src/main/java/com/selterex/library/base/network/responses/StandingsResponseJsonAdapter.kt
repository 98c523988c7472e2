/*
 * Converts a standings response between JSON and StandingsResponse, mapping the short keys "dt",
 * "st" and "pl" to serverTime, standings and polls. Each value is read or written by a nested
 * adapter obtained from the Moshi instance when this adapter is constructed. While reading, a
 * bitmask records which keys appeared. That mask goes to Kotlin's default-argument constructor,
 * which is found once by reflection and then cached, so absent keys fall back to the class
 * defaults. Writing emits the three keys in the same fixed order.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.Rank
import com.selterex.library.base.model.Standings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StandingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StandingsResponse>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dt", "st", "pl")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "serverTime")


    private val nullableListOfStandingsAdapter: JsonAdapter<List<Standings>> =
        moshi.adapter<List<Standings>>(Types.newParameterizedType(List::class.java,
        Standings::class.java), emptySet(), "standings")


    /**
     * Describes Map<String, List<Rank>> so Moshi can decode the "pl" object, whose values are
     * arrays of ranks.
     */
    private val nullableMapOfStringListOfRankAdapter: JsonAdapter<Map<String, List<Rank>>?> =
            moshi.adapter<Map<String, List<Rank>>?>(
                    Types.newParameterizedType(
                            MutableMap::class.java, String::class.java,
                            Types.newParameterizedType(
                                    List::class.java,
                                    Rank::class.java
                            )
                    ), emptySet(), "polls")


    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StandingsResponse").append(')') }

    /**
     * Set on the first decode and reused after that. Concurrent first calls may each do the
     * lookup, but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StandingsResponse>? = null

    @ExperimentalStdlibApi
    override fun fromJson(reader: JsonReader): StandingsResponse {
        // All bits start set, and each bit still set at construction tells the constructor to use
        // that parameter's default. Example: a body with only "st" leaves mask0 as ...11111101, so
        // standings gets the read list while serverTime and polls get their defaults.
        var mask0 = -1
        var serverTime: String? = null
        var standings: List<Standings>? = null
        var polls: Map<String, List<Rank>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Clears bit 0, so "dt" is used as read, including an explicit JSON null.
                    serverTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111111111111111111111111110U.toInt()
                }
                1 -> {
                    standings = nullableListOfStandingsAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111111111111111111111111101U.toInt()
                }
                2 -> {
                    polls = nullableMapOfStringListOfRankAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111111111111111111111111011U.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RemoveExplicitTypeArguments")
        val localConstructor: Constructor<StandingsResponse> = constructorRef ?:
        StandingsResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
        return localConstructor.newInstance(
                serverTime,
                standings,
                polls, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: StandingsResponse?) {
        // A null value cannot be written as an object, so callers that need null output must wrap
        // this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dt")
        nullableStringAdapter.toJson(writer, value.serverTime)
        writer.name("st")
        nullableListOfStandingsAdapter.toJson(writer, value.standings)
        writer.name("pl")
        nullableMapOfStringListOfRankAdapter.toJson(writer, value.polls)
        writer.endObject()
    }
}
