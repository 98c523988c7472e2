package com.selterex.library.base.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Every check reads from the given Context at call time; nothing is cached.
 */
object DeviceInfo {

  /**
   * True when the installed app is marked debuggable.
   */
  fun isDebugBuild(ctx: Context): Boolean =
    (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

  /**
   * The language tag of the configuration's locale, e.g. "en-US".
   */
  fun locale(ctx: Context): String = localeFor(ctx).toLanguageTag()

  /**
   * The configuration's first locale, which is the user's top language choice.
   */
  fun localeFor(ctx: Context): Locale = ConfigurationCompat.getLocales(ctx.resources.configuration)[0]

  /**
   * Firebase Test Lab devices carry this system setting.
   */
  fun isTestDevice(ctx: Context): Boolean =
    Settings.System.getString(ctx.contentResolver, "firebase.test.lab") == "true"

  /**
   * Anything but the Play Store as the installer counts as pirated, also no installer at all.
   */
  @Suppress("DEPRECATION")
  fun isPirated(ctx: Context): Boolean =
    ctx.packageManager.getInstallerPackageName(ctx.packageName) != "com.android.vending"

}
