/*
 * Binds two fake native ads in turn to one inflated AdMobNativeAdView and checks the title text,
 * the call-to-action text and the icon. The first ad has an icon and leaves the icon view visible.
 * The second has none and must hide it, which shows that bindAd resets the icon view's state left
 * by an earlier ad.
 */
package com.selterex.app.ui.views.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.selterex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** AdMobNativeAdView.bindAd shows a native ad's assets. */
@RunWith(RobolectricTestRunner::class)
class AdMobNativeAdViewTest {

    /**
     * Builds an anonymous UnifiedNativeAd with fixed headline and call-to-action values. A null
     * image yields a null icon, not an Image whose drawable is null.
     */
    private fun ad(title: String, cta: String, image: Drawable?) = object : UnifiedNativeAd() {
        override val headline = title
        override val callToAction = cta
        override val icon = image?.let { object : NativeAd.Image() { override val drawable = it } }
    }

    @Test
    fun bindShowsTextsAndHidesTheIconWhenTheAdHasNone() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.view_ad_native, null) as AdMobNativeAdView
        val icon = view.findViewById<AppCompatImageView>(R.id.iconView)
        val drawable = ColorDrawable(Color.RED)

        view.bindAd(ad("Play Fantasy Football", "Install", drawable))
        assertEquals("Play Fantasy Football", view.findViewById<AppCompatTextView>(R.id.titleView).text.toString())
        assertEquals("Install", view.findViewById<AppCompatTextView>(R.id.ctaView).text.toString())
        // assertSame requires the very drawable instance the ad supplied, not just an
        // equal-looking one.
        assertSame(drawable, icon.drawable)
        assertEquals(View.VISIBLE, icon.visibility)

        view.bindAd(ad("Game Day Deals", "Shop", null))
        assertEquals("Game Day Deals", view.findViewById<AppCompatTextView>(R.id.titleView).text.toString())
        // The icon is GONE rather than INVISIBLE, so it takes no space.
        assertEquals(View.GONE, icon.visibility)
    }
}
