/*
 * Shows an AdMob unified native ad. The media view's scale type is fixed once after inflation.
 * bindAd copies the headline, call to action and optional icon into their views. It then registers
 * those views and the media view with the UnifiedNativeAdView before handing it the ad, so the SDK
 * can link each asset view to the ad.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.selterex.app.R

class AdMobNativeAdView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Set once here rather than in bindAd, because it does not depend on the ad.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (findCachedView(R.id.mediaView) as MediaView).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Same lookup cache as the team row: only non-null views are stored.
     */
    fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    private var viewCache = HashMap<Int, View?>()

    /**
     * The asset views are registered first and setNativeAd is called last, so the ad is attached
     * only after the SDK knows every view.
     */
    fun bindAd(ad: UnifiedNativeAd) {
        // Set the text
        (findCachedView(R.id.titleView) as AppCompatTextView).text = ad.headline
        (findCachedView(R.id.ctaView) as AppCompatTextView).text = ad.callToAction

        val icon: NativeAd.Image? = ad.icon
        val drawable = icon?.drawable
        // The icon is hidden when missing, so no icon is left over from a previous ad and the row
        // takes no empty space.
        if (drawable != null) {
            (findCachedView(R.id.iconView) as AppCompatImageView).setImageDrawable(drawable)
            (findCachedView(R.id.iconView) as AppCompatImageView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.iconView) as AppCompatImageView).visibility = View.GONE
        }

        (findCachedView(R.id.unifiedView) as UnifiedNativeAdView)
                .setHeadlineView(findCachedView(R.id.titleView) as AppCompatTextView)
        (findCachedView(R.id.unifiedView) as UnifiedNativeAdView)
                .setCallToActionView(findCachedView(R.id.ctaView) as AppCompatTextView)
        (findCachedView(R.id.unifiedView) as UnifiedNativeAdView)
                .setIconView(findCachedView(R.id.iconView) as AppCompatImageView)
        (findCachedView(R.id.unifiedView) as UnifiedNativeAdView)
                .setMediaView(findCachedView(R.id.mediaView) as MediaView)
        (findCachedView(R.id.unifiedView) as UnifiedNativeAdView).setNativeAd(ad)
    }
}
