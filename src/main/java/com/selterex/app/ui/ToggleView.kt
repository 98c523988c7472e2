package com.selterex.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One segment of a ToggleLayout. The layout gives it a click listener and repaints its background
 * when the selection changes.
 */
class ToggleView : AppCompatTextView {

    /**
     * There is no context-only constructor, so it is only created by layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
