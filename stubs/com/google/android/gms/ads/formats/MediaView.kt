// Stands in for Google Mobile Ads' com.google.android.gms.ads.formats.MediaView
// (play-services-ads 19.x, not served by the registries this project reaches): a FrameLayout that
// keeps the image scale type AdMobNativeAdView sets.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var imageScaleType: ImageView.ScaleType? = null

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        // Stored only; Google's MediaView scales its image.
        imageScaleType = scaleType
    }
}
