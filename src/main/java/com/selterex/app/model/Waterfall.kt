package com.selterex.app.model

import com.selterex.app.ads.Ad
import com.selterex.app.ads.AdController
import com.selterex.app.ads.Banner
import com.selterex.app.ads.BannerAd
import com.selterex.app.ads.Native
import com.selterex.app.ads.NativeAd2
import com.selterex.app.ads.Rectangle
import com.selterex.app.ads.RectangleAd
import com.squareup.moshi.JsonClass

/**
 * One of the server's ad waterfalls: the ads in the order they are tried, and the percent of
 * rolls that pick it. Saved with the settings, each ad as its key.
 */
@JsonClass(generateAdapter = true)
class Waterfall(val percent: Int, val ads: List<Ad>) {

  /**
   * Percent is stored as given; nothing here checks its range or that the percents add up.
   */
  companion object {
    /**
     * Keys go through AdController.findAdByKey; keys it does not know are dropped.
     */
    fun from(percent: Int, keys: List<String>): Waterfall =
        Waterfall(percent, keys.mapNotNull { key ->
          when (val type = AdController.findAdByKey(key)) {
            is Banner -> BannerAd(type)
            is Rectangle -> RectangleAd(type)
            is Native -> NativeAd2(type)
            else -> null
          }
        })
  }
}
