/*
 * Lays out a RecyclerView of three plain rows and two header rows at exactly 400 by 2000 pixels,
 * with StatsTableDecoration and BottomBorderDecoration attached. Offsets are read back from the
 * layout manager. Lines are captured by a Canvas subclass and split by paint color, which tells
 * the two decorations apart. Every expected coordinate is built from each child's real bottom
 * after layout, so the header layout's height never has to be known.
 */
package com.selterex.app.ui.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.utils.DeviceFeatures
import com.selterex.app.utils.DisplayUtils
import com.sports.scores.football.schedule.oakland.radiers.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BottomBorderDecoration and StatsTableDecoration on a RecyclerView of header and plain rows. */
@RunWith(RobolectricTestRunner::class)
class StatsDecorationTest {
	private val context = RuntimeEnvironment.getApplication()

	/**
	 * Overrides only drawLine. Each entry pairs the paint color with startX, startY, stopX and
	 * stopY in call order, and all other drawing falls through to Canvas.
	 */
	private class LineCanvas : Canvas() {
		val lines = mutableListOf<Pair<Int, List<Float>>>()
		override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
			lines += paint.color to listOf(startX, startY, stopX, stopY)
		}
	}

	// true = header row (StatsHeaderRowView from the project's layout), false = a 50px plain row.
	private val rows = listOf(true, false, false, true, false)

	/**
	 * View type 1 marks a header and 0 a plain row, following the rows list. onCreateViewHolder
	 * builds the view from that type alone.
	 */
	private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		override fun getItemCount() = rows.size
		override fun getItemViewType(position: Int) = if (rows[position]) 1 else 0
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val view = if (viewType == 1) LayoutInflater.from(context).inflate(R.layout.view_stats_header_row, parent, false)
				else View(context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50) }
			return object : RecyclerView.ViewHolder(view) {}
		}
		// The rows carry no data, so the checks depend only on position and view type.
		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
	}

	@Test
	fun decorationsSpaceHeadersAndDrawLinesOnlyUnderPlainRows() {
		val recycler = RecyclerView(context)
		recycler.layoutManager = LinearLayoutManager(context)
		recycler.adapter = adapter
		recycler.addItemDecoration(StatsTableDecoration(context))
		recycler.addItemDecoration(BottomBorderDecoration(R.color.theme_red, 2f))
		// The exact size leaves room for all five rows, so none is left unlaid or recycled. The
		// size assertion below confirms every child exists.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
		recycler.layout(0, 0, 400, 2000)
		val children = (0 until recycler.childCount).map { recycler.getChildAt(it) }
		val manager = recycler.layoutManager!!
		assertEquals(rows.size, children.size)

		// Space above every header but the first, and below the last item.
		val padding = DisplayUtils.dpToPx(10)
		// Headers sit at indexes 0 and 3. Index 3 gets the top padding and index 0 does not. Index
		// 4 is last, so it alone gets bottom padding.
		assertEquals(listOf(0, 0, 0, padding, 0), children.map { manager.getTopDecorationHeight(it) })
		assertEquals(listOf(0, 0, 0, 0, padding), children.map { manager.getBottomDecorationHeight(it) })

		val canvas = LineCanvas()
		recycler.draw(canvas)
		// colorForSdk selects either the dark or the light border resource according to the SDK
		// check. The expected color is resolved the same way so that it matches whatever the
		// decoration picked.
		val tableColor = ContextCompat.getColor(context, DeviceFeatures.Sdk.colorForSdk(R.color.standings_border_dark, R.color.standings_border_light))
		// Table lines: none under a header or the row before one; the last row gets one.
		assertEquals(listOf(1, 4).map { listOf(0f, children[it].bottom - 1f, 400f, children[it].bottom - 1f) },
			canvas.lines.filter { it.first == tableColor }.map { it.second })
		// Bottom borders: under every plain row, stroke pixels up, across the screen width.
		val red = ContextCompat.getColor(context, R.color.theme_red)
		// With a 2f stroke, each border sits at bottom minus 2. The border spans
		// DisplayUtils.screenWidth() rather than the recycler's 400 pixels. Indexes 1, 2 and 4 are
		// the plain rows, and the headers at 0 and 3 get no border.
		assertEquals(listOf(1, 2, 4).map { listOf(0f, children[it].bottom - 2f, DisplayUtils.screenWidth(), children[it].bottom - 2f) },
			canvas.lines.filter { it.first == red }.map { it.second })
	}
}
