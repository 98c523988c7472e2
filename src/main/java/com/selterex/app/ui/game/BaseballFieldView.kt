/*
 * Fills a baseball diamond's field image and its first, second and third base images with dark or
 * light drawables chosen by AppInfo.isDark, then shrinks the two text views on narrow screens. All
 * of this runs once in onFinishInflate, so the child views with these ids must already be in the
 * inflated layout, and the theme flag is read only at that moment.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.AppInfo
import com.selterex.app.R as AppR
import com.selterex.app.utils.DisplayUtils
import com.sports.scores.football.schedule.oakland.radiers.R

class BaseballFieldView : LinearLayout {

    /**
     * Both constructors take a non-null AttributeSet, so this view can only be created with
     * attributes, as during XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each findViewById result is used directly, so a layout lacking one of these ids throws a
        // NullPointerException here.
        findViewById<AppCompatImageView>(AppR.id.fieldImageView).setImageDrawable(
                AppCompatResources.getDrawable(context,
                        if (AppInfo.isDark) R.drawable.baseball_field_dark else R.drawable.baseball_field_light)
        )
        findViewById<AppCompatImageView>(AppR.id.firstBaseView).setImageDrawable(
                AppCompatResources.getDrawable(context,
                        if (AppInfo.isDark) R.drawable.baseball_field_1 else R.drawable.baseball_field_1_light)
        )
        findViewById<AppCompatImageView>(AppR.id.secondBaseView).setImageDrawable(
                AppCompatResources.getDrawable(context,
                        if (AppInfo.isDark) R.drawable.baseball_field_2 else R.drawable.baseball_field_2_light)
        )
        findViewById<AppCompatImageView>(AppR.id.thirdBaseView).setImageDrawable(
                AppCompatResources.getDrawable(context,
                        if (AppInfo.isDark) R.drawable.baseball_field_3 else R.drawable.baseball_field_3_light)
        )

        // Smaller text on small screens
        if (DisplayUtils.screenWidthDp() <= 800) {
            // With the 800 dp cutoff, a 411 dp wide phone gets 13sp and 12sp text, while a 1024 dp
            // tablet keeps the sizes set in the layout.
            findViewById<AppCompatTextView>(AppR.id.primaryTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            findViewById<AppCompatTextView>(AppR.id.secondaryTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }
}
