package com.selterex.app.ui.views

import com.selterex.app.ui.ToggleView

/**
 * Told by ToggleLayout after a click has selected one of its toggles.
 */
interface ToggleListener {
    /**
     * Called once view is the selected toggle.
     */
    fun onToggled(view: ToggleView)
}
