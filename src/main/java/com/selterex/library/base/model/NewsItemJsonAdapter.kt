/*
 * Reads and writes a NewsItem as a JSON object keyed img, title, summary, link, by and date.
 * fromJson collects the values into locals and records in a bitmask which keys it saw. It passes
 * both to NewsItem's default-arguments constructor, which is found by reflection once and then
 * cached. toJson writes all six keys in declaration order. The string properties share one
 * delegate adapter, and date uses whatever adapter the given Moshi instance supplies for DateTime.
 */
package com.selterex.library.base.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class NewsItemJsonAdapter(moshi: Moshi) : JsonAdapter<NewsItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("img", "title", "summary", "link", "by", "date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "img")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
            DateTime::class.java,
            emptySet(),
            "date")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewsItem)"
    }

    override fun fromJson(reader: JsonReader): NewsItem {
        reader.beginObject()
        var img: String? = null
        var title: String? = null
        var summary: String? = null
        var link: String? = null
        var by: String? = null
        var date: DateTime? = null
        // mask0 starts as all ones, and each key read clears its own bit, from img at bit 0 up to
        // date at bit 5. For example, JSON with only title and date clears bits 1 and 5, giving
        // 0xFFFFFFDD, so img, summary, link and by take their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName().also { reader.skipValue() }
                }
                0 -> {
                    img = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    summary = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    link = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    by = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    date = this.nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // The constructor takes the six properties, then an Int mask and a
        // DefaultConstructorMarker slot, matching the signature Kotlin gives a constructor with
        // default arguments. The lookup runs on the first call, and its result is stored in
        // constructorRef for later calls.
        val localConstructor: Constructor<NewsItem> = this.constructorRef ?: NewsItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                DateTime::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Bits still set in mask0 make the default-arguments constructor use the property's default
        return localConstructor.newInstance(
            img,
            title,
            summary,
            link,
            by,
            date,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: NewsItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are written as JSON null through the delegate adapters rather than being
        // left out here.
        writer.name("img")
        this.nullableStringAdapter.toJson(writer, value.img)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("summary")
        this.nullableStringAdapter.toJson(writer, value.summary)
        writer.name("link")
        this.nullableStringAdapter.toJson(writer, value.link)
        writer.name("by")
        this.nullableStringAdapter.toJson(writer, value.by)
        writer.name("date")
        this.nullableDateTimeAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    /**
     * Caches the reflected constructor. Volatile makes a stored value visible to other threads,
     * and if two threads race, both store the same constructor, so either write serves.
     */
    @Volatile
    private var constructorRef: Constructor<NewsItem>? = null
}
