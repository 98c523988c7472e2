package com.selterex.library.base.util

import android.util.Log
import java.io.Writer

/**
 * Writes to the app's crash log (set by the app at start), one line per message.
 */
object Logger {

  /**
   * Must be set before the first log call, or the lateinit access throws.
   */
  lateinit var crashLog: Writer

  fun log(message: String) {
    crashLog.appendLine(message)
  }

  fun logException(ex: Exception) {
    crashLog.appendLine(Log.getStackTraceString(ex))
  }
}
