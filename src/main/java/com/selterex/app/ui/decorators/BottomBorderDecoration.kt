/*
 * Draws a horizontal line across the full screen width at the bottom of each visible RecyclerView
 * row except header rows, painted on top of the row content. The color is resolved once at
 * construction, and the stroke width also sets how far the line sits above the row's bottom edge.
 */
package com.selterex.app.ui.decorators

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.SportsApp
import com.selterex.app.ui.stats.player.StatsHeaderRowView
import com.selterex.app.utils.DeviceFeatures
import com.selterex.app.utils.DisplayUtils
import com.sports.scores.football.schedule.oakland.radiers.R

class BottomBorderDecoration(@ColorRes private val color: Int, private val stroke: Float) : RecyclerView.ItemDecoration() {
	constructor() : this(DeviceFeatures.Sdk.colorForSdk(R.color.standings_border_dark, R.color.standings_border_light), 1.0f)
	constructor(@ColorRes color: Int) : this(color, 1.0f)

	private var paint: Paint = Paint()

	init {
		paint.color = ContextCompat.getColor(SportsApp.instance, color)
		paint.strokeWidth = stroke
	}

	/**
	 * The line's y is view.bottom minus stroke, so with the default 1.0f a row ending at 200 gets
	 * its line at 199, inside the row.
	 */
	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		(0 until parent.childCount).filter { parent.getChildAt(it) !is StatsHeaderRowView }.map { parent.getChildAt(it) }.forEach { view ->
			canvas.drawLine(0f, view.bottom - stroke, DisplayUtils.screenWidth(), view.bottom - stroke, paint)
		}
	}
}
