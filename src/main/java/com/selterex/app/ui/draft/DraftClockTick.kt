/*
 * Renders one countdown step for DraftClockView: secondsLeft shows as m:ss, so 65 becomes 1:05, or
 * "Due Now" at zero or below, then drops by one.
 */
package com.selterex.app.ui.draft

import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R

internal fun DraftClockView.tickClock() {
	val minutes = secondsLeft / 60
	val seconds = secondsLeft % 60
	val time = when {
		secondsLeft <= 0 -> "Due Now"
		seconds < 10 -> "$minutes:0$seconds"
		else -> "$minutes:$seconds"
	}

	findViewById<AppCompatTextView>(R.id.clockTime).text = time

	--secondsLeft
}
