package com.selterex.app.ui.stats.player

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The header row of a stats table. The table decorations draw no line under it.
 */
class StatsHeaderRowView : LinearLayout {

    /**
     * Only the attribute-taking constructors exist, so it is built by inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
