package com.selterex.app.ads

/**
 * [key] is the name the server's waterfall lists use. Keys are unique across Banner, Rectangle
 * and Native, since findAdByKey returns the first enum that has the key.
 */
enum class Banner(val key: String) {
    /**
     * The keys are saved with the settings; renaming one drops that ad from saved waterfalls.
     */
    AdMob("admob_banner"),
    PubMatic("pubmatic_banner"),
    Amazon("amazon_banner"),
    Facebook("facebook_banner"),
    MoPub("mopub_banner"),
    BackFill("backfill_banner")
}
