// Stands in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAdView
// (play-services-ads 19.x, not served by the registries this project reaches): a FrameLayout that
// keeps the asset views registered with it and the ad they show, the setters AdMobNativeAdView calls.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var headlineView: View? = null
    private var callToActionView: View? = null
    private var iconView: View? = null
    private var mediaView: MediaView? = null
    private var nativeAd: UnifiedNativeAd? = null

    fun setHeadlineView(view: View) {
        headlineView = view
    }

    fun setCallToActionView(view: View) {
        callToActionView = view
    }

    fun setIconView(view: View) {
        iconView = view
    }

    fun setMediaView(view: MediaView) {
        mediaView = view
    }

    /**
     * Stored only; the real view registers the ad for clicks.
     */
    fun setNativeAd(ad: UnifiedNativeAd) {
        nativeAd = ad
    }
}
