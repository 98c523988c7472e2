/*
 * Shows the draft pick currently on the clock between optional previous and next picks, and runs a
 * one-second countdown for it. update is called with the picks and a LifecycleOwner, and it
 * registers the view as an observer so onDestroy cancels the timer. The java.util.Timer fires on
 * its own thread, so each tick is relaunched on the main dispatcher through the owner's
 * lifecycleScope before tickClock changes secondsLeft and the text. Repeated calls with an equal
 * pick keep the running countdown unless it has reached zero.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.selterex.app.R
import com.selterex.app.model.Settings
import com.selterex.library.base.model.DraftPick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import kotlin.concurrent.timer

class DraftClockView : LinearLayout, LifecycleObserver {
	private val tag = "DraftClockView"

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context) : super(context)

	private var clockPick: DraftPick? = null
	private var timer : Timer? = null
	private var lifecycleScope : LifecycleCoroutineScope? = null
	/**
	 * Internal so the tickClock extension can read and decrement it.
	 */
	internal var secondsLeft : Int = 0

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun onDestroy() {
		timer?.cancel()
	}

	fun update(clockPick: DraftPick, lastPick: DraftPick?, nextPick: DraftPick?, lifecycleOwner: LifecycleOwner) {
		lifecycleOwner.lifecycle.addObserver(this)
		this.lifecycleScope = lifecycleOwner.lifecycleScope

		// DraftPick equality decides whether this call only refreshes the same pick, while a
		// different pick restarts the countdown.
		val isTimeUpdateOnly = clockPick == this.clockPick

		// Setup previous pick, if available.
		if (lastPick != null) {
			findViewById<DraftNextPreviousView>(R.id.lastPickLayout).setPick(lastPick)
			findViewById<View>(R.id.lastPickLayout).visibility = View.VISIBLE
			findViewById<View>(R.id.borderLast).visibility = View.VISIBLE

			findViewById<View>(R.id.lastPickLayout).setOnClickListener(PickClickListener(lastPick))
		}
		else {
			findViewById<View>(R.id.lastPickLayout).visibility = View.GONE
			findViewById<View>(R.id.borderLast).visibility = View.GONE
		}

		// Setup next pick, if available.
		if (nextPick != null) {
			findViewById<DraftNextPreviousView>(R.id.nextPickLayout).setPick(nextPick)
			findViewById<View>(R.id.nextPickLayout).visibility = View.VISIBLE
			findViewById<View>(R.id.borderNext).visibility = View.VISIBLE
		}
		else {
			findViewById<View>(R.id.nextPickLayout).visibility = View.GONE
			findViewById<View>(R.id.borderNext).visibility = View.GONE
		}

		// Setup clock data.
		if (Settings.instance.showLogos) {
			findViewById<AppCompatImageView>(R.id.clockIcon).setImageDrawable(clockPick.team?.logo(context))
		}
		else {
			findViewById<AppCompatImageView>(R.id.clockIcon).visibility = View.GONE
		}

		findViewById<AppCompatTextView>(R.id.clockInfo).text = "${clockPick.team?.nameModified}: Round ${clockPick.roundDisplay}, Pick ${clockPick.roundPick}"

		this.clockPick = clockPick

		// A different pick, or one whose pick is in, stops any running countdown before the new
		// time is read.
		if (!isTimeUpdateOnly || clockPick.pickIn == true) {
			timer?.cancel()
		}

		val time = clockPick.timeRemaining?.toInt()

		if (time != null) {
			// For the same pick, the countdown restarts only once it has run out, so with
			// secondsLeft at 0 a new timeRemaining of 90 restarts it at 1:30.
			if (!isTimeUpdateOnly || secondsLeft <= 0) {
				secondsLeft = time
				// A running countdown must not be left behind when it is replaced.
				timer?.cancel()
				// An initialDelay of 0 makes the first tick show the full time at once, and the
				// period is in milliseconds.
				timer = timer("clock", initialDelay = 0, period = 1000L) { lifecycleScope?.launch(Dispatchers.Main) { this@DraftClockView.tickClock() } }
				findViewById<AppCompatTextView>(R.id.clockTime).visibility = View.VISIBLE
			}
		}
		else if (clockPick.pickIn == true) {
			findViewById<AppCompatTextView>(R.id.clockTime).text = "Pick Is In"
			findViewById<AppCompatTextView>(R.id.clockTime).visibility = View.VISIBLE
		}
		else {
			findViewById<AppCompatTextView>(R.id.clockTime).visibility = View.GONE
		}
	}

}
