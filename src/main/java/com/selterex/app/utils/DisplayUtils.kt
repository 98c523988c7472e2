package com.selterex.app.utils

import com.selterex.app.SportsApp
import kotlin.math.roundToInt

/**
 * dpToPx rounds, e.g. 10 dp at density 2.625 is 26.25, giving 26 px.
 */
object DisplayUtils {

    /**
     * Converts density-independent pixels to whole pixels for the app's display.
     */
    fun dpToPx(dp: Int): Int = (dp * SportsApp.instance.resources.displayMetrics.density).roundToInt()

    fun screenWidthDp(): Int = SportsApp.instance.resources.configuration.screenWidthDp

    fun screenWidth(): Float = SportsApp.instance.resources.displayMetrics.widthPixels.toFloat()

    /**
     * E.g. 50 gives 127.5, rounded to 128; values outside 0..100 are not clamped.
     */
    object Alpha {
        /**
         * Turns a percentage (0..100) into an alpha channel value (0..255).
         */
        fun fromPercent(percent: Int): Int = (percent * 255 / 100f).roundToInt()
    }
}
