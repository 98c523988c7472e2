/*
 * Inflates a DraftClockView and drives update with the pick on the clock, an optional last pick,
 * an optional next pick and a LifecycleOwner. The tests check which sections show and what the
 * countdown reads. The countdown runs on a live thread named clock, and its ticks only reach the
 * view when the test pumps the main looper. That thread is found by diffing the live clock threads
 * before and after update. Sending ON_DESTROY to the owner must end the thread, and so must
 * updating with a pick that is in. setUp fills TeamRepo so that team ids 2 and 3 resolve to names.
 */
package com.selterex.app.ui.draft

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.selterex.app.R
import com.selterex.app.model.Settings
import com.selterex.library.base.model.DraftPick
import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.sports.scores.football.schedule.oakland.radiers.R as RadR

/** DraftClockView.update with last/next picks and the one-second countdown. */
@RunWith(RobolectricTestRunner::class)
class DraftClockViewTest {
	/**
	 * A minimal LifecycleOwner whose registry the test moves by hand, so no activity or fragment
	 * is needed.
	 */
	private class Owner : LifecycleOwner {
		val registry = LifecycleRegistry(this)
		override fun getLifecycle(): Lifecycle = registry
	}

	/**
	 * Starts in RESUMED. The first test later sends ON_DESTROY to it to stop the countdown.
	 */
	private val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
	private lateinit var view: DraftClockView

	private fun text(parent: View, id: Int) = parent.findViewById<TextView>(id).text.toString()
	private fun visibility(id: Int) = view.findViewById<View>(id).visibility

	/**
	 * Taking a snapshot before update and subtracting it isolates the one thread that update
	 * started. Clock threads left behind by earlier tests are ignored.
	 */
	private fun clockThreads() = Thread.getAllStackTraces().keys.filter { it.name == "clock" && it.isAlive }.toSet()

	/** The timer thread posts each tick to the main looper; run the looper until the tick shows. */
	private fun awaitClockTime(expected: String) {
		// Each round advances the paused looper by 10 ms to run any posted tick, then sleeps 10 ms
		// of real time so the timer thread can run. At most that is 300 × 20 ms, about 6 s, before
		// the final assertion reports the expected text against the actual text.
		repeat(300) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
			if (text(view, R.id.clockTime) == expected) return
			Thread.sleep(10)
		}
		assertEquals(expected, text(view, R.id.clockTime))
	}

	@Before
	fun setUp() {
		TeamRepo.setTeams(listOf(
			Team(id = 2, leagueId = 1, shortName = "DEN", name = "Broncos", location = "Denver"),
			Team(id = 3, leagueId = 1, shortName = "LV", name = "Raiders", location = "Las Vegas")))
		view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(RadR.layout.view_draft_clock, null) as DraftClockView
	}

	@Test
	fun updateShowsLastPickAndCountsDownUntilDestroyed() {
		// Settings.instance is shared. The second test sets showLogos to false and puts it back to
		// true at its end.
		Settings.instance.showLogos = true
		val last = DraftPick(round = 1, roundPick = 2, overallPick = 2, teamId = 2, firstName = "Sam", lastName = "Hill", position = "QB", school = "Utah")
		// 125 seconds shows as 2:05, since 125 = 2 × 60 + 5.
		val clock = DraftPick(round = 1, roundPick = 3, overallPick = 3, teamId = 3, timeRemaining = 125)
		val before = clockThreads()
		view.update(clock, last, null, owner)

		assertEquals(View.VISIBLE, visibility(R.id.lastPickLayout))
		assertEquals(View.VISIBLE, visibility(R.id.borderLast))
		assertEquals(View.GONE, visibility(R.id.nextPickLayout))
		assertEquals(View.GONE, visibility(R.id.borderNext))
		val lastLayout = view.findViewById<View>(R.id.lastPickLayout)
		assertEquals("Sam Hill", text(lastLayout, R.id.playerView))
		assertEquals("QB, Utah", text(lastLayout, R.id.playerInfoView))
		// The team name comes from TeamRepo's entry for team 3, and roundDisplay from the same
		// pick.
		assertEquals("Raiders: Round ${clock.roundDisplay}, Pick 3", text(view, R.id.clockInfo))
		assertEquals(View.VISIBLE, visibility(R.id.clockTime))

		// The first tick comes at once, the next one a second later.
		awaitClockTime("2:05")
		awaitClockTime("2:04")

		// single() fails if update started no clock thread or started more than one.
		val timerThread = (clockThreads() - before).single()
		owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
		// The join is capped at 3 s, so a thread that never stops fails the assertion instead of
		// hanging the run.
		timerThread.join(3000)
		assertFalse(timerThread.isAlive)
	}

	@Test
	fun pickInStopsCountdownAndShowsOnlyNextPick() {
		Settings.instance.showLogos = false
		val next = DraftPick(round = 1, roundPick = 4, overallPick = 4, teamId = 2)
		val before = clockThreads()
		// 9 seconds reads as 0:09, with the seconds zero-padded to two digits.
		view.update(DraftPick(round = 1, roundPick = 3, overallPick = 3, teamId = 3, timeRemaining = 9), null, next, owner)
		awaitClockTime("0:09")
		val timerThread = (clockThreads() - before).single()

		// The same pick marked pickIn must end the running countdown thread and replace the time
		// with fixed text. The null last pick hides the last-pick section and its border.
		view.update(DraftPick(round = 1, roundPick = 3, overallPick = 3, teamId = 3, pickIn = true), null, next, owner)
		timerThread.join(3000)
		assertFalse(timerThread.isAlive)
		assertEquals("Pick Is In", text(view, R.id.clockTime))
		assertEquals(View.VISIBLE, visibility(R.id.clockTime))
		assertEquals(View.GONE, visibility(R.id.lastPickLayout))
		assertEquals(View.GONE, visibility(R.id.borderLast))
		assertEquals(View.VISIBLE, visibility(R.id.nextPickLayout))
		assertEquals(View.VISIBLE, visibility(R.id.borderNext))
		// With showLogos off, the clock icon is gone.
		assertEquals(View.GONE, visibility(R.id.clockIcon))
		Settings.instance.showLogos = true
	}
}
