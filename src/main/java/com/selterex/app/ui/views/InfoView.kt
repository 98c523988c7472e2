package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R as AppR
import com.selterex.app.model.InfoItem
import com.selterex.app.utils.DisplayUtils

/**
 * Covers the layout it is added to and shows one info item's hint inside it.
 */
class InfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    /**
     * The hint sits at the top, on the item's side, kept off the edges by the item's offsets (dp).
     */
    fun bind(item: InfoItem) {
        val textView = findViewById<AppCompatTextView>(AppR.id.textView)
        textView.setText(item.textRes)
        // The cast requires the text view's parent to be a FrameLayout; assigning layoutParams
        // requests a new layout.
        textView.layoutParams = (textView.layoutParams as LayoutParams).also {
            // TOP is added here, so item.gravity only gives the horizontal side.
            it.gravity = item.gravity or Gravity.TOP
            it.topMargin = DisplayUtils.dpToPx(item.topOffset)
            // The same offset on both sides; start and end swap in right-to-left layouts.
            it.marginStart = DisplayUtils.dpToPx(item.sideOffset)
            it.marginEnd = DisplayUtils.dpToPx(item.sideOffset)
        }
    }
}
