/*
 * Describes a color theme picked either from a team id or from a fixed AppColor, and derives its
 * color, label, lightness and state-based background drawables from that choice. Every derived
 * value is recomputed on each access through SportsApp.instance and TeamRepo, so the application
 * instance must already exist. appColor takes priority over teamId, and a missing or unknown team
 * falls back to blue. Moshi generates this class's adapter, which the settings adapter uses.
 */
package com.selterex.app.model

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.selterex.app.AppInfo
import com.selterex.app.SportsApp
import com.selterex.app.utils.DeviceFeatures
import com.selterex.app.utils.DisplayUtils
import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Theme(val teamId: Int? = null, val appColor: AppColor? = null) {

	/**
	 * Each secondary constructor sets exactly one of the two identifiers and leaves the other
	 * null.
	 */
	constructor(teamId: Int) : this(teamId, null)
	constructor(appColor: AppColor) : this(null, appColor)
	constructor(team: Team) : this(team.id, null)

  /**
   * Takes appColor's resource color when it is set; otherwise it uses the team's color, and if
   * teamId is null or TeamRepo finds no team, it uses theme_blue.
   */
  @get:ColorInt val color: Int
		get() = when {
			appColor != null -> ContextCompat.getColor(SportsApp.instance, appColor.color)
			else -> TeamRepo.findTeam(teamId)?.getColorInt() ?:
					ContextCompat.getColor(SportsApp.instance, R.color.theme_blue)
		}

	/**
	 * Light themes get a stronger tint, 15 percent instead of 10, so the highlight stays visible.
	 */
	@get:ColorInt val highlightColor: Int
		get() = colorWithAlpha(when {
			isLight -> 15
			else -> 10
		})

	@get:JvmName("getLabel") val label: String
		get() = when {
			appColor != null -> SportsApp.instance.getString(appColor.label)
			else -> TeamRepo.findTeam(teamId)?.name ?: SportsApp.instance.getString(R.string.blue)
		}

	/**
	 * True for the pink and gold app colors and for the one team flagged super-light.
	 */
	val isLight: Boolean
		@JvmName("isLight")
		get() = appColor == AppColor.pink || appColor == AppColor.gold || isSuperLight

	val isSuperLight: Boolean
		@JvmName("isSuperLight") get() = teamId == 40

  /**
   * Keeps the RGB of color and replaces its alpha with the value that
   * DisplayUtils.Alpha.fromPercent returns for percent.
   */
  @ColorInt fun colorWithAlpha(percent: Int): Int =
			ColorUtils.setAlphaComponent(color, DisplayUtils.Alpha.fromPercent(percent))

  /**
   * A StateListDrawable uses the first entry that matches, so the selected entry is added before
   * the catch-all. Pressed and selected tints share one alpha: 19 percent on a dark background and
   * 7 percent on a light one.
   */
  fun rippleListDrawable(includeSelectedState: Boolean = false): Drawable {
    val id = if (AppInfo.isDark) R.color.game_item_background_dark else R.color.white
    val backgroundColor = ContextCompat.getColor(SportsApp.instance, id)
    val rippleColor = colorWithAlpha(if (AppInfo.isDark) 19 else 7)
    val selectedColor = colorWithAlpha(if (AppInfo.isDark) 19 else 7)
		return StateListDrawable().apply {
			if (includeSelectedState) {
				addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(selectedColor))
			}
			if (DeviceFeatures.supportsRipple()) {
				// An empty state set matches every state, so it must be added last.
				addState(IntArray(0),
						RippleDrawable(ColorStateList.valueOf(rippleColor), ColorDrawable(backgroundColor), null))
			} else {
				addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(rippleColor))
				addState(IntArray(0), ColorDrawable(backgroundColor))
			}
		}
	}

	/**
	 * Tints the checked or the selected state at 31 percent (dark) or 13 percent (light); on
	 * devices with ripple support no catch-all entry is added, so any other state draws nothing.
	 */
	fun rippleMenuDrawable(checkedState: Boolean = false): Drawable {
		val state = if (checkedState) android.R.attr.state_checked else android.R.attr.state_selected
    val id = if (AppInfo.isDark) R.color.menu_item_background_dark else R.color.white
    val backgroundColor = ContextCompat.getColor(SportsApp.instance, id)
    val selectedColor = colorWithAlpha(if (AppInfo.isDark) 31 else 13)
		return StateListDrawable().apply {
			addState(intArrayOf(state), ColorDrawable(selectedColor))
			if (!DeviceFeatures.supportsRipple()) addState(IntArray(0), ColorDrawable(backgroundColor))
		}
	}

	companion object {
		/**
		 * Uses the favorite team when one is set, and the blue app color otherwise.
		 */
		fun getDefault(): Theme = when {
			AppInfo.favoriteTeam() != null -> Theme(AppInfo.favoriteTeam()!!)
			else -> Theme(AppColor.blue)
		}
	}
}
