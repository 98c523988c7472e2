/*
 * Converts StatRow objects to and from JSON objects with seven short keys. Nested values go to
 * adapters taken from the Moshi instance: a list of StatHeader, a list of String, a Player, Ints
 * and a list of Int. fromJson reads each present key into a local and clears its mask bit, then
 * calls a cached reflective constructor that uses defaults for bits still set. toJson writes every
 * property back under the same key. All properties accept null, so an explicit JSON null stays
 * null.
 */
package com.selterex.library.base.model.stats

import com.selterex.library.base.model.Player
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatRow>() {
    /**
     * Key position equals branch number and mask bit: c 0, h 1, v 2, p 3, t 4, s 5, r 6. Note that
     * s maps to leaderResultsToShow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "c",
        "h",
        "v",
        "p",
        "t",
        "s",
        "r",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "category",
    )

    /**
     * Each element is decoded by whatever adapter the Moshi instance supplies for StatHeader, so
     * the header's own keys are handled there, not here.
     */
    private val nullableListOfStatHeaderAdapter: JsonAdapter<List<StatHeader>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StatHeader::class.java,
            ),
            emptySet(),
            "headers",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "values",
        )

    private val nullablePlayerAdapter: JsonAdapter<Player?> = moshi.adapter(
        Player::class.java,
        emptySet(),
        "player",
    )

    /**
     * Shared by teamId and leaderResultsToShow.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "teamId",
    )

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(),
            "ranks",
        )

    @Volatile
    private var constructorRef: Constructor<StatRow>? = null

    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(").append("StatRow").append(')')
        }

    @Suppress(
        "UNCHECKED_CAST",
        "RedundantNullableReturnType",
    )
    override fun fromJson(reader: JsonReader): StatRow? {
        reader.beginObject()
        var category: String? = null
        var headers: List<StatHeader>? = null
        var values: List<String>? = null
        var player: Player? = null
        var teamId: Int? = null
        var leaderResultsToShow: Int? = null
        var ranks: List<Int>? = null
        // Each cleared bit marks a property read from JSON; set bits keep the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra input fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    headers = nullableListOfStatHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    values = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // A JSON null player still clears bit 3 and yields null; only an absent p key
                    // lets the default apply.
                    player = nullablePlayerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    teamId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    leaderResultsToShow = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    ranks = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // The three List parameters are looked up as raw List because generic arguments are
        // erased. The order must match StatRow's constructor, followed by the Int mask and the
        // default-argument marker.
        val localConstructor: Constructor<StatRow> =
            this.constructorRef
                ?: StatRow::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Player::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
        // Example: input with only p and r clears bits 3 and 6, giving mask 0xffffffb7, so player
        // and ranks come from JSON and the other five properties from defaults.
        return localConstructor.newInstance(
            category,
            headers,
            values,
            player,
            teamId,
            leaderResultsToShow,
            ranks,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StatRow?,
    ) {
        // A null row is rejected; wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // headers and player are written through their own adapters nested inside this object.
        // Null properties reach the writer as JSON null, which the writer's serializeNulls setting
        // may drop along with the key.
        writer.beginObject()
        writer.name("c")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("h")
        nullableListOfStatHeaderAdapter.toJson(writer, value.headers)
        writer.name("v")
        nullableListOfStringAdapter.toJson(writer, value.values)
        writer.name("p")
        nullablePlayerAdapter.toJson(writer, value.player)
        writer.name("t")
        nullableIntAdapter.toJson(writer, value.teamId)
        writer.name("s")
        nullableIntAdapter.toJson(writer, value.leaderResultsToShow)
        writer.name("r")
        nullableListOfIntAdapter.toJson(writer, value.ranks)
        writer.endObject()
    }
}
