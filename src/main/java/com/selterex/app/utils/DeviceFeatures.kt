package com.selterex.app.utils

import android.os.Build
import androidx.annotation.ColorRes
import com.selterex.app.AppInfo

object DeviceFeatures {

    /**
     * RippleDrawable exists from Lollipop on.
     */
    fun supportsRipple(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /**
     * The result is a resource id; ContextCompat.getColor turns it into a colour.
     */
    object Sdk {
        /**
         * Returns the resource id (not the colour) for the current theme: dark or light.
         */
        @ColorRes
        fun colorForSdk(@ColorRes dark: Int, @ColorRes light: Int): Int = if (AppInfo.isDark) dark else light
    }
}
