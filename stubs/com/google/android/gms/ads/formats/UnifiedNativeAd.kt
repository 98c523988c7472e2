// Stands in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd
// (play-services-ads 19.x, not served by the registries this project reaches): only the members
// AdMobNativeAdView reads. A loaded ad supplies them.
package com.google.android.gms.ads.formats

abstract class UnifiedNativeAd {
    abstract val headline: String?
    abstract val callToAction: String?
    abstract val icon: NativeAd.Image?
}
