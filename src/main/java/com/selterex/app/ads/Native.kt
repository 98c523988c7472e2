package com.selterex.app.ads

/**
 * [key] is the name the server's waterfall lists use (unique across the ad enums, see [Banner]).
 */
enum class Native(val key: String) {
    /**
     * The keys are saved in waterfalls; a renamed key is dropped on reading.
     */
    AdMob("admob_native"),
    MoPub("mopub_native"),
    Facebook("facebook_native")
}
