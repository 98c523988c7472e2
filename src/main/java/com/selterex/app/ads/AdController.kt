/*
 * Serves ad slots from five queues, each built by choosing one weighted waterfall from Settings
 * and keeping only the ad types that slot can show. Built-in lists are used when no waterfall is
 * configured, and fixed lists when DeviceInfo.isPirated reports true. The next* getters refill an
 * empty queue and share one refill counter that withholds an ad on every fifth refill. Otherwise
 * they return the queue head, but only while AdPolicy allows ads. A getter never removes the head,
 * so callers must call consumeAd or discardAd to advance a queue, while reloadQueues rebuilds
 * every queue at once.
 */
package com.selterex.app.ads

import com.selterex.app.AppInfo
import com.selterex.app.SportsApp
import com.selterex.app.model.Settings
import com.selterex.app.model.Waterfall
import com.selterex.app.utils.AdPolicy
import com.selterex.library.base.repository.TeamRepo
import com.selterex.library.base.util.DeviceInfo
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object AdController {

    /** Number of slots [pickAt] cycles through. */
    private const val cycleSize = 2
    /**
     * Shared by all four next* getters, so refills of different queues count toward the same
     * fifth-refill skip.
     */
    private var requestCount = 0

    /**
     * The default lists must stay declared above the queue fields, because those fields call the
     * resolve functions during object initialisation and would otherwise read lists not yet
     * assigned.
     */
    private var defaultBanners = listOf(
        BannerAd(Banner.AdMob),
        BannerAd(Banner.PubMatic),
        BannerAd(Banner.Amazon),
        BannerAd(Banner.Facebook),
        BannerAd(Banner.MoPub),
        BannerAd(Banner.BackFill)
    )

    private var defaultRectangles = listOf(
        RectangleAd(Rectangle.AdMob),
        RectangleAd(Rectangle.Amazon),
        RectangleAd(Rectangle.MoPub),
        RectangleAd(Rectangle.Facebook)
    )

    private var defaultDisplayAds = listOf(
        RectangleAd(Rectangle.AdMob),
        BannerAd(Banner.AdMob),
        BannerAd(Banner.PubMatic),
        BannerAd(Banner.Amazon),
        RectangleAd(Rectangle.MoPub),
        RectangleAd(Rectangle.Amazon),
        BannerAd(Banner.Amazon),
        BannerAd(Banner.Facebook),
        RectangleAd(Rectangle.Facebook),
        BannerAd(Banner.MoPub),
        RectangleAd(Rectangle.Verizon),
        BannerAd(Banner.BackFill)
    )

    private var defaultBannerOrNative = listOf(
        BannerAd(Banner.AdMob),
        BannerAd(Banner.PubMatic),
        BannerAd(Banner.Amazon),
        NativeAd2(Native.AdMob),
        NativeAd2(Native.MoPub),
        BannerAd(Banner.Facebook),
        BannerAd(Banner.MoPub),
        NativeAd2(Native.Facebook),
        //backfill last
        BannerAd(Banner.BackFill)
    )

    /**
     * Returned by resolveAds for pirated devices and when no waterfall exists, so adQueue can
     * start empty.
     */
    private var noAds = listOf<Ad>()

    // Queues the getters below serve from; refilled when empty and rebuilt by reloadQueues().
    private var bannerQueue = CopyOnWriteArrayList(resolveBanners())
    private var rectangleQueue = CopyOnWriteArrayList(resolveRectangles())
    private var nativeQueue = CopyOnWriteArrayList(resolveBannerAndNatives())
    private var bannerRectangleQueue = CopyOnWriteArrayList(resolveBannerAndRectangles())
    private var adQueue = CopyOnWriteArrayList(resolveAds())

    /**
     * Returns null for a missing or empty list, the single waterfall's ads when there is only one,
     * and otherwise picks one by cumulative percent.
     */
    private fun pickWaterfall(waterfalls: List<Waterfall>?): List<Ad>? {
        if (waterfalls.isNullOrEmpty()) return null
        if (waterfalls.size == 1) return waterfalls.first().ads

        // roll falls in 1..99; find adds each waterfall's percent to a running total and stops at
        // the first total reaching the roll, e.g. percents 30 and 70 with roll 45 give totals 30
        // then 100, choosing the second. If the totals never reach the roll, the last waterfall is
        // used.
        val roll = Random().nextInt(99) + 1
        var percent = 0
        return (waterfalls.find {
            percent += it.percent
            roll <= percent
        } ?: waterfalls.last()).ads
    }

    private fun resolveAds(): List<Ad> {
        if (DeviceInfo.isPirated(SportsApp.instance))
            return noAds

        return pickWaterfall(Settings.instance.adWaterfalls) ?: noAds
    }

    private fun resolveBanners(): List<BannerAd> {
        if (DeviceInfo.isPirated(SportsApp.instance))
            return listOf(
                BannerAd(Banner.Facebook),
                BannerAd(Banner.AdMob),
                BannerAd(Banner.MoPub),
                BannerAd(Banner.AdMob)
            )

        val compatible = pickWaterfall(Settings.instance.adWaterfalls)
        // Only a null waterfall falls back to defaultBanners; a waterfall with no banners yields
        // an empty list, so the queue stays empty and every nextBanner call refills it and ticks
        // the shared counter.
        return compatible?.mapNotNull { if (it is BannerAd) it else null } ?: defaultBanners
    }


    private fun resolveBannerAndRectangles(): List<Ad> {
        if (DeviceInfo.isPirated(SportsApp.instance))
            return listOf(
                RectangleAd(Rectangle.Facebook),
                //when rectangle fails
                BannerAd(Banner.AdMob)
            )

        val compatible = pickWaterfall(Settings.instance.adWaterfalls)
        // Keeps banners and rectangles in waterfall order, dropping natives and any other ad type.
        return compatible?.mapNotNull { if (it is BannerAd || it is RectangleAd) it else null } ?: defaultDisplayAds
    }

    private fun resolveBannerAndNatives(): List<Ad> {
        if (DeviceInfo.isPirated(SportsApp.instance))
            return listOf(
                NativeAd2(Native.Facebook),
                BannerAd(Banner.MoPub),
                NativeAd2(Native.MoPub),
                BannerAd(Banner.AdMob),
                BannerAd(Banner.Amazon),
                BannerAd(Banner.AdMob),
                BannerAd(Banner.PubMatic)
            )

        val compatible = pickWaterfall(Settings.instance.adWaterfalls)
        return compatible?.mapNotNull { if (it is BannerAd || it is NativeAd2) it else null } ?: defaultBannerOrNative
    }

    private fun resolveRectangles(): List<RectangleAd> {
        if (DeviceInfo.isPirated(SportsApp.instance))
            return listOf(
                RectangleAd(Rectangle.Facebook),
                RectangleAd(Rectangle.Facebook),
                RectangleAd(Rectangle.Amazon),
                RectangleAd(Rectangle.AdMob)
            )

        val compatible = pickWaterfall(Settings.instance.adWaterfalls)
        return compatible?.mapNotNull { if (it is RectangleAd) it else null } ?: defaultRectangles
    }




    /**
     * Counts queue refills; returns `true` on every fifth one and resets the counter.
     */
    private fun tickRequestCounter(): Boolean {
        // Example: refills one to four return false; the fifth sets the count back to 0 and
        // returns true.
        requestCount += 1
        if (requestCount >= 5) {
            requestCount = 0
            return true
        }
        return false
    }

    /**
     * Takes the ad out of each queue its type can appear in; the returned Boolean is only the
     * result of the adQueue removal. Anything that is not a rectangle or native is handled as a
     * banner, which can also sit in the mixed and native queues.
     */
    private fun removeFromQueues(ad: Ad): Boolean {
        return when (ad) {
            is RectangleAd -> {
                bannerRectangleQueue.remove(ad)
                rectangleQueue.remove(ad)
                adQueue.remove(ad)
            }
            is NativeAd2 -> {
                nativeQueue.remove(ad)
                adQueue.remove(ad)
            }
            else -> {
                bannerQueue.remove(ad)
                bannerRectangleQueue.remove(ad)
                nativeQueue.remove(ad)
                adQueue.remove(ad)
            }
        }
    }

    /**
     * Removes the ad from every queue
     */
    fun discardAd(ad: Ad) {
        removeFromQueues(ad)
    }

    /**
     * Decrements the ad's count and removes it once exhausted
     */
    fun consumeAd(ad: Ad) {
        // Decrements first, so an ad with count 1 is removed on this call, and one already at 0 or
        // below is removed as well.
        ad.count = ad.count - 1
        if (ad.count <= 0)
            removeFromQueues(ad)
    }

    /**
     * Checks Banner, then Rectangle, then Native, returning the first enum constant whose key
     * matches, or null.
     */
    fun findAdByKey(key: String): Any? =
        (Banner.values().find { it.key == key }
            ?: Rectangle.values().find { it.key == key }
            ?: Native.values().find { it.key == key })

    fun nextBanner(): BannerAd? {
        // The skip applies only to the call that triggers a refill; the refilled queue is kept, so
        // the next call returns its head.
        if (bannerQueue.isEmpty()) {
            bannerQueue = CopyOnWriteArrayList(resolveBanners())
            //every fifth refill returns no ad
            if (tickRequestCounter()) {
                return null
            }
        }
        return if (AdPolicy.canShowAds()) {
            // The head is returned without removal, so repeated calls give the same ad until
            // consumeAd or discardAd removes it.
            bannerQueue.firstOrNull()
        } else null
    }

    fun nextAd(): Ad? {
        if (bannerRectangleQueue.isEmpty()) {
            bannerRectangleQueue = CopyOnWriteArrayList(resolveBannerAndRectangles())
            //every fifth refill returns no ad
            if (tickRequestCounter()) {
                return null
            }
        }
        return if (AdPolicy.canShowAds()) {
            bannerRectangleQueue.firstOrNull()
        } else null
    }

    /**
     * Rebuilt on every read: league short name, app name, then name and location for each team
     * TeamRepo can find, then the fixed sports terms; team ids with no match are skipped.
     */
    val searchKeywords: List<String> get() = mutableListOf<String>().apply {
        add(AppInfo.league().shortName)
        add(AppInfo.appName())
        TeamRepo.teamIds().forEach { teamId ->
            TeamRepo.findTeam(teamId)?.let {
                add(it.name)
                add(it.location)
            }
        }
        addAll(sportsKeywords)
    }

    /**
     * Maps a position onto cycleSize slots: index 5 gives 5 % 2 = 1 and picks ads[1], but if ads
     * has one element slot 1 is out of range and ads[0] is used. An empty list gives null.
     */
    fun <T> pickAt(index: Int, ads: List<T>): T? {
        if (ads.isEmpty())
            return null
        val contextIndex = if (index >= cycleSize) index % cycleSize else index
        return ads[if (contextIndex < ads.size) contextIndex else 0]
    }

    fun getCycleSize(): Int {
        return cycleSize
    }

    fun nextNativeAd(): Ad? {
        if (nativeQueue.isEmpty()) {
            nativeQueue = CopyOnWriteArrayList(resolveBannerAndNatives())
            //every fifth refill returns no ad
            if (tickRequestCounter()) {
                return null
            }
        }
        return if (AdPolicy.canShowAds()) {
            nativeQueue.firstOrNull()
        } else null
    }

    /**
     * Same refill, skip and policy rules as nextBanner, applied to the rectangle-only queue.
     */
    fun nextRectangle(): RectangleAd? {
        if (rectangleQueue.isEmpty()) {
            rectangleQueue = CopyOnWriteArrayList(resolveRectangles())
            //every fifth refill returns no ad
            if (tickRequestCounter()) {
                return null
            }
        }
        return if (AdPolicy.canShowAds()) {
            rectangleQueue.firstOrNull()
        } else null
    }

    /**
     * Launches on the main dispatcher and calls adLoadTimeout as soon as it runs if the scope is
     * still active; the returned Job lets the caller cancel it first.
     */
    fun onAdLoadTimeout(lifecycleScope: CoroutineScope, adLoadTimeout: () -> Unit): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            if (lifecycleScope.isActive) adLoadTimeout()
        }
    }

    /**
     * Invalidate current sets.
     */
    fun reloadQueues() {
        // Each resolve call rolls its own waterfall, so after a reload the queues may come from
        // different waterfalls; the refill counter is left as it was.
        bannerQueue = CopyOnWriteArrayList(resolveBanners())
        nativeQueue = CopyOnWriteArrayList(resolveBannerAndNatives())
        rectangleQueue = CopyOnWriteArrayList(resolveRectangles())
        bannerRectangleQueue = CopyOnWriteArrayList(resolveBannerAndRectangles())
        adQueue = CopyOnWriteArrayList(resolveAds())
    }

    /**
     * Appended last by searchKeywords, after the league, app and team terms.
     */
    private val sportsKeywords = listOf("american football", "national football league", "super bowl")

}
