package com.selterex.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.activities.SportsActivity
import com.sports.scores.football.schedule.oakland.radiers.R
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.job
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.api.SportsApiServer

/**
 * The start command (README): runs the app in Robolectric against the stand-in API server and
 * prints what the screen shows. Not a test: it asserts nothing and the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

  @Test
  fun start() {
    val server = SportsApiServer()
    // Listens on the port of the app's own api_endpoint, so the app's requests reach this server.
    server.start(URI(RuntimeEnvironment.getApplication().getString(R.string.api_endpoint)).port)
    try {
      // setup() runs create, start, resume and visible, which launches the startup coroutines.
      val activity = Robolectric.buildActivity(SportsActivity::class.java).setup().get()
      activity.awaitStartup()
      println("== screen")
      printTexts(activity.window.decorView)
      // Null when no dialog was shown.
      ShadowAlertDialog.getLatestAlertDialog()?.let { dialog ->
        println("== alert dialog")
        println("title: ${shadowOf(dialog).title}")
        println("message: ${shadowOf(dialog).message}")
      }
    } finally {
      // Runs even when startup or printing throws, so the port is freed.
      server.shutdown()
    }
  }

  private fun printTexts(view: View) {
    // Views that are not shown are skipped.
    if (view is TextView && view.isShown) println("${view.javaClass.simpleName}: ${view.text}")
    if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
  }
}

/**
 * Runs the main looper (advancing its clock) until every coroutine the activity launched on start
 * is done: the app update fetch, the alert and the delayed info hint.
 */
fun SportsActivity.awaitStartup() {
  // A ten-second cap, so the loop ends even if a coroutine never finishes.
  val deadline = System.currentTimeMillis() + 10_000
  do {
    // Advances the looper clock by 100 ms per pass, so delayed posts come due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    // A short real sleep lets work on other threads, such as the server's replies, arrive.
    Thread.sleep(10)
  } while (lifecycleScope.coroutineContext.job.children.any { it.isActive } &&
      System.currentTimeMillis() < deadline)
}
