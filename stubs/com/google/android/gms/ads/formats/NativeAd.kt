// Stands in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd
// (play-services-ads 19.x, not served by the registries this project reaches): only its nested
// Image with the drawable AdMobNativeAdView shows.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

abstract class NativeAd {
    abstract class Image {
        abstract val drawable: Drawable?
    }
}
