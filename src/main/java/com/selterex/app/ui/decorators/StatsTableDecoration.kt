/*
 * Adds spacing and draws dividers for a stats table list: a gap goes before each header row after
 * the first item and after the final item, and a divider goes under each row that is neither a
 * header nor directly followed by one.
 */
package com.selterex.app.ui.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.utils.DeviceFeatures
import com.selterex.app.ui.stats.player.StatsHeaderRowView
import com.selterex.app.utils.DisplayUtils
import com.sports.scores.football.schedule.oakland.radiers.R

class StatsTableDecoration(val context: Context) : RecyclerView.ItemDecoration() {
	private var paint: Paint

	/**
	 * Also the paint's stroke width, so the line fills the space it is inset by.
	 */
	private val stroke: Float = 1.0f
	private val bottomPadding = DisplayUtils.dpToPx(10)

	init {
		this.paint = Paint()
		this.paint.color = ContextCompat.getColor(context, DeviceFeatures.Sdk.colorForSdk(R.color.standings_border_dark, R.color.standings_border_light))
		this.paint.strokeWidth = stroke
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// Compares with state.itemCount, the adapter count, so only the final adapter item gets
		// the 10dp bottom gap, not whichever child is last on screen.
		outRect.bottom = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) bottomPadding else 0
		outRect.top = if (parent.getChildAdapterPosition(view) != 0 && view is StatsHeaderRowView) bottomPadding else 0
	}

	/**
	 * For the last child, getChildAt(it + 1) returns null, which passes the !is check, so the last
	 * visible row gets a divider unless it is a header.
	 */
	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		(0 until parent.childCount).filter { parent.getChildAt(it) !is StatsHeaderRowView && parent.getChildAt(it + 1) !is StatsHeaderRowView }.map { parent.getChildAt(it) }.forEach { view ->
			canvas.drawLine(view.left.toFloat(), view.bottom - stroke, view.right.toFloat(), view.bottom - stroke, paint)
		}
	}
}
