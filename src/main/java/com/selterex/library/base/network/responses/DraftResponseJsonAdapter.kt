/*
 * Reads and writes DraftResponse as a JSON object with two required lists: picks under "p" and
 * rounds under "r". fromJson records which keys appeared in a bit mask and passes it to a cached
 * reflective constructor, which fills the missing ones with defaults. toJson writes both lists
 * back under the same keys.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.DraftPick
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

import org.joda.time.DateTime

class DraftResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DraftResponse>() {

    /**
     * Cached after the first lookup. Concurrent first calls may each look it up, and the last
     * write wins.
     */
    @Volatile
    private var constructorRef: Constructor<DraftResponse>? = null

    /**
     * Index 0 is "p" and index 1 is "r", matching the when branches and mask bits below.
     */
    private val options = JsonReader.Options.of("p", "r")
    private val listOfDraftPickAdapter: JsonAdapter<List<DraftPick>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, DraftPick::class.java
        ), emptySet(), "picks"
    )
    private val listOfDateTimeAdapter: JsonAdapter<List<DateTime>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, DateTime::class.java
        ), emptySet(), "rounds"
    )

    /**
     * The capacity 35 is the exact length of the result: 21 + 13 + 1.
     */
    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("DraftResponse")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DraftResponse {
        reader.beginObject()
        var picks: List<DraftPick>? = null
        var rounds: List<DateTime>? = null
        // Each bit still set marks a parameter the constructor fills with its default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here is an error, while a missing key leaves its bit set
                    // for the default.
                    picks = listOfDraftPickAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("picks", "p", reader)
                    // If only "p" appears, mask0 ends as -2, so bit 1 still asks for the default
                    // rounds.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    rounds = listOfDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rounds", "r", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Two list parameters, the Int mask and the marker class, in the same order as the
        // arguments to newInstance.
        val localConstructor: Constructor<DraftResponse> = this.constructorRef
            ?: DraftResponse::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            picks, rounds, mask0, null
        )
    }

    /**
     * Both lists are written unconditionally through adapters typed non-null.
     */
    override fun toJson(writer: JsonWriter, value: DraftResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p")
        listOfDraftPickAdapter.toJson(writer, value.picks)
        writer.name("r")
        listOfDateTimeAdapter.toJson(writer, value.rounds)
        writer.endObject()
    }
}
