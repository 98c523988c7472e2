package com.selterex.app.utils

import com.selterex.app.model.Settings

/**
 * null gives true, an empty list gives false, any waterfall gives true.
 */
object AdPolicy {
    /**
     * The server turns ads off by sending no waterfalls in the app update. Before any update has
     * been kept (adWaterfalls null) the controller's default queues are shown.
     */
    fun canShowAds(): Boolean = Settings.instance.adWaterfalls?.isEmpty() != true
}
