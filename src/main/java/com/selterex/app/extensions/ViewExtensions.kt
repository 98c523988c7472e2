package com.selterex.app.extensions

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.selterex.app.AppInfo

/**
 * Resolves the dark or the light colour by the current theme.
 */
@ColorInt
fun View.pickThemeColor(@ColorRes dark: Int, @ColorRes light: Int): Int =
        ContextCompat.getColor(context, if (AppInfo.isDark) dark else light)
