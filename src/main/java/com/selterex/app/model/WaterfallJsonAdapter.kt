/*
 * Moshi adapter for Waterfall that stores each ad as its key string. toJson maps the ads through
 * keyOf, and fromJson reads percent and the key list in any order. It rebuilds the ads with
 * Waterfall.from, so a saved key that no longer matches an ad drops that entry. A percent or ads
 * that is null or missing fails the read.
 */
package com.selterex.app.model

import com.selterex.app.ads.Ad
import com.selterex.app.ads.BannerAd
import com.selterex.app.ads.NativeAd2
import com.selterex.app.ads.RectangleAd
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for Waterfall. Each ad is written as its key and read back through
 * Waterfall.from, so keys no longer known are dropped on reading.
 */
class WaterfallJsonAdapter(moshi: Moshi) : JsonAdapter<Waterfall>() {
  private val options: JsonReader.Options = JsonReader.Options.of("percent", "ads")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "percent")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ads")

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("Waterfall").append(')')
  }

  override fun fromJson(reader: JsonReader): Waterfall {
    var percent: Int? = null
    var keys: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> percent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
            "percent", reader)
        1 -> keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads", "ads",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only after the whole object is consumed, so a missing property is reported
    // once endObject has passed.
    return Waterfall.from(
        percent ?: throw Util.missingProperty("percent", "percent", reader),
        keys ?: throw Util.missingProperty("ads", "ads", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Waterfall?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percent")
    intAdapter.toJson(writer, value.percent)
    writer.name("ads")
    // E.g. a BannerAd(AdMob) then a RectangleAd(Amazon) are written as ads ["admob_banner",
    // "amazon_rectangle"]. count is not written, so ads read back start again at 1.
    listOfStringAdapter.toJson(writer, value.ads.map { keyOf(it) })
    writer.endObject()
  }

  /**
   * Exhaustive over the sealed Ad, so a new Ad subtype will not compile here until it is given a
   * key.
   */
  private fun keyOf(ad: Ad): String = when (ad) {
    is BannerAd -> ad.banner.key
    is RectangleAd -> ad.rectangle.key
    is NativeAd2 -> ad.native.key
  }
}
