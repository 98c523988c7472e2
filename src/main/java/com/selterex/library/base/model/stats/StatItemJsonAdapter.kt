/*
 * Converts StatItem objects to and from JSON objects with six short keys, and rejects JSON null
 * for every one of them. fromJson reads each present key through a non-null adapter, throws if the
 * value is null, and clears that key's mask bit. Absent keys leave their bit set, so the
 * constructor supplies the default. teamId and leader are passed as primitive ints in the
 * constructor call, which is why their locals start at 0.
 */
package com.selterex.library.base.model.stats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StatItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatItem>() {

    /**
     * Each key's index selects its fromJson branch and mask bit, in constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("n", "p", "t", "l",
        "i", "s")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "teamId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "stats")

    @Volatile
    private var constructorRef: Constructor<StatItem>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("StatItem").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): StatItem? {
        reader.beginObject()
        var name: String? = null
        var position: String? = null
        // Starting at 0 instead of null matters: reflection cannot pass null to a primitive int
        // parameter, so an absent key would make newInstance fail. The 0 is ignored anyway because
        // the bit stays set.
        var teamId: Int? = 0
        var leader: Int? = 0
        var externalId: String? = null
        var stats: List<String>? = null
        // Each cleared bit marks a property read from JSON; set bits keep the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws a JsonDataException naming the property and its key.
                    // An absent key is not an error; the default is used instead.
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "n",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    position = stringAdapter.fromJson(reader) ?: throw unexpectedNull("position",
                        "p", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    teamId = intAdapter.fromJson(reader) ?: throw unexpectedNull("teamId", "t",
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    leader = intAdapter.fromJson(reader) ?: throw unexpectedNull("leader", "l",
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    externalId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("externalId",
                        "i", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    stats = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("stats",
                        "s", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // List::class.java stands for List<String> because generic arguments are erased at
        // runtime. The order must match StatItem's constructor, followed by the mask and the
        // marker.
        val localConstructor: Constructor<StatItem> = this.constructorRef ?:
        StatItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: input with only n and s gives mask 0xffffffde (bits 0 and 5 cleared), so name
        // and stats come from JSON and the other four from defaults.
        return localConstructor.newInstance(name, position, teamId, leader, externalId, stats,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: StatItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six values are typed non-null, so every key is written with a value regardless of
        // serializeNulls.
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("p")
        stringAdapter.toJson(writer, value.position)
        writer.name("t")
        intAdapter.toJson(writer, value.teamId)
        writer.name("l")
        intAdapter.toJson(writer, value.leader)
        writer.name("i")
        stringAdapter.toJson(writer, value.externalId)
        writer.name("s")
        listOfStringAdapter.toJson(writer, value.stats)
        writer.endObject()
    }
}
