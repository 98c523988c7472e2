package com.selterex.library.base.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * The app's one Moshi. Classes marked @JsonClass(generateAdapter = true) get their checked-in
 * <Name>JsonAdapter through Moshi's own lookup; the other Kotlin classes are read by reflection,
 * which is why KotlinJsonAdapterFactory comes last.
 */
object JsonHelper {

    /**
     * Joda dates as ISO-8601 text: "2024-09-08T17:00:00.000Z" and "2024-09-08".
     */
    private object JodaAdapters {
        /**
         * toString keeps the value's own offset, e.g. "+02:00" rather than "Z".
         */
        @ToJson fun dateTimeToJson(value: DateTime): String = value.toString()
        /**
         * Malformed text throws IllegalArgumentException from Joda.
         */
        @FromJson fun dateTimeFromJson(json: String): DateTime = DateTime.parse(json)
        @ToJson fun localDateToJson(value: LocalDate): String = value.toString()
        @FromJson fun localDateFromJson(json: String): LocalDate = LocalDate.parse(json)
    }

    /**
     * JodaAdapters are added first, so DateTime and LocalDate never reach the reflective factory.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(JodaAdapters)
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Returns null for the JSON literal null; malformed JSON throws.
     */
    fun <K, V> parseMap(json: String, keyClass: Class<K>, valueClass: Class<V>): Map<K, V>? =
        moshi.adapter<Map<K, V>>(Types.newParameterizedType(Map::class.java, keyClass, valueClass))
            .fromJson(json)
}
