package com.selterex.library.base.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.h
import com.squareup.moshi.q
import com.squareup.moshi.s
import com.squareup.moshi.w.c_2
import java.lang.reflect.Constructor
import org.joda.time.DateTime

/**
 * Builds NewsItem through its default-arguments constructor so missing keys fall back to the
 * declared defaults instead of being forced to null.
 */
class NewsItemJsonAdapter(moshi: s) : h<NewsItem>() {
    private val options: JsonReader.a = JsonReader.a.a("img", "title", "summary", "link", "by", "date")

    private val nullableStringAdapter: h<String?> = moshi.f(String::class.java, emptySet(), "img")

    private val nullableDateTimeAdapter: h<DateTime?> = moshi.f(
            DateTime::class.java,
            emptySet(),
            "date")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewsItem)"
    }

    override fun fromJson(reader: JsonReader): NewsItem {
        reader.b()
        var img: String? = null
        var title: String? = null
        var summary: String? = null
        var link: String? = null
        var by: String? = null
        var date: DateTime? = null
        // All bits start set, meaning "use the default" for every parameter; bit n is cleared when
        // the key at index n is read.
        var mask0 = -1
        while (reader.h()) {
            when (reader.B(options)) {
                -1 -> {
                    reader.K().also { reader.M() }
                }
                0 -> {
                    img = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 0; for example reading only "img" and "date" leaves mask0 as
                    // 0xffffffde, so the other four take their defaults.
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
                    // Bit 5 is the last one used; the constructor only inspects the low six bits,
                    // one per parameter.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.f()
        // The six property types plus the int mask and the marker type form the synthetic
        // default-arguments constructor signature; changing NewsItem's parameters requires
        // updating this list in the same order.
        val localConstructor: Constructor<NewsItem> = this.constructorRef ?: NewsItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                DateTime::class.java,
                Int::class.javaPrimitiveType,
                c_2.c).also {
            // Cached after the first lookup; a race only repeats the reflective lookup, since any
            // thread stores an equivalent constructor.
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

    override fun toJson(writer: q, value: NewsItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("img")
        this.nullableStringAdapter.toJson(writer, value.img)
        writer.n("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.n("summary")
        this.nullableStringAdapter.toJson(writer, value.summary)
        writer.n("link")
        this.nullableStringAdapter.toJson(writer, value.link)
        writer.n("by")
        this.nullableStringAdapter.toJson(writer, value.by)
        writer.n("date")
        this.nullableDateTimeAdapter.toJson(writer, value.date)
        writer.g()
    }

    /**
     * Volatile so a constructor stored by one thread is seen by others without locking.
     */
    @Volatile
    private var constructorRef: Constructor<NewsItem>? = null
}
