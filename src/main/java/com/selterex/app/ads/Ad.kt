package com.selterex.app.ads

/**
 * An ad slot in a queue. Subtypes are data classes, so queues remove an equal ad even when it is
 * another instance; [count] is not part of equality.
 */
sealed class Ad {
    /** Uses left before consumeAd removes the ad from the queues. */
    var count: Int = 1
}

/**
 * Equal when the Banner is the same, whatever the count.
 */
data class BannerAd(val banner: Banner) : Ad()

/**
 * Equal when the Rectangle is the same, whatever the count.
 */
data class RectangleAd(val rectangle: Rectangle) : Ad()

/** Named to avoid clashing with the ads SDK's NativeAd. */
data class NativeAd2(val native: Native) : Ad()
