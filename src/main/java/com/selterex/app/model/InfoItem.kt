/*
 * Sequences one-time info tips. Each constant carries a gravity, offsets and a text resource, some
 * of which depend on Settings.showLogos. The companion finds the item after the one last recorded
 * in Settings.infoItem. showIfNeeded shows that item after a delay only when the caller lists it.
 * showInfo then inflates an InfoView into the activity's notification layout and records and saves
 * the item, so the same tip is not offered again.
 */
package com.selterex.app.model

import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.selterex.app.SportsApp
import com.selterex.app.ui.activities.SportsActivity
import com.selterex.app.ui.views.InfoView
import com.selterex.library.base.extensions.launchDelayed
import com.selterex.library.base.util.DeviceInfo
import com.sports.scores.football.schedule.oakland.radiers.R

enum class InfoItem(val gravity: Int) {
  GameTeam(Gravity.END);

  val sideOffset: Int
    get() = when (this) {
      GameTeam -> 32
    }

  val topOffset: Int
    get() = when (this) {
      GameTeam -> if (Settings.instance.showLogos) 108 else
        74
    }

  val textRes: Int
    get() = when (this) {
      GameTeam ->
        if (Settings.instance.showLogos) R.string.info_nux_team_logo
        else R.string.info_nux_team
    }

  companion object {
    private val items = listOf(GameTeam)
    private val nextItem: InfoItem?
      get() {
        // If no tip has been shown yet, the first item is returned. Because GameTeam is both first
        // and last, nextItem becomes null after one showing.
        val item = Settings.instance.infoItem ?: return items.first()
        if (item == items.last()) return null
        return items.indexOf(item).let { index ->
          if (index > -1 && index < items.size - 1)
            items[index + 1] else null
        }
      }

    fun showIfNeeded(
        checkItems: List<InfoItem>,
        activity: SportsActivity,
        delayMillis: Long = 3000,
    ) {
      // Test devices never receive tips.
      if (DeviceInfo.isTestDevice(SportsApp.instance)) {
        return
      }

      nextItem?.let { item ->
        if (checkItems.contains(item)) {
          // nextItem is read before the delay starts, so the item shown is the one that was
          // current at call time.
          activity.lifecycleScope.launchDelayed(delayMillis) {
            showInfo(item, activity)
          }
        }
      }
    }

    private fun showInfo(item: InfoItem, activity: SportsActivity) {
      // Without a notificationLayout nothing is shown and infoItem is not advanced, so the same
      // tip is offered on the next call.
      activity.notificationLayout?.let { layout ->
        val infoView = LayoutInflater.from(activity)
            .inflate(R.layout.view_info, layout, false) as InfoView
        layout.addView(infoView)
        infoView.bind(item)
        Settings.instance.infoItem = item
        Settings.instance.save()
      }
    }
  }
}
