package com.selterex.app.ads

/**
 * [key] is the name the server's waterfall lists use (unique across the ad enums, see [Banner]).
 */
enum class Rectangle(val key: String) {
    /**
     * The keys are saved in waterfalls; a renamed key is dropped on reading.
     */
    AdMob("admob_rectangle"),
    Amazon("amazon_rectangle"),
    MoPub("mopub_rectangle"),
    Facebook("facebook_rectangle"),
    Verizon("verizon_rectangle")
}
