/*
 * Checks how AdController builds its ad queues from Settings.adWaterfalls and serves them. Each
 * test writes the waterfalls into the shared Settings.instance and calls reloadQueues. It then
 * draws ads with nextBanner, nextRectangle, nextAd or nextNativeAd and takes them out with
 * discardAd or consumeAd. The queues keep their state between calls, so each walk over another
 * queue first calls reloadQueues to start from full queues. Whether the app counts as installed
 * from the store decides between the waterfall order and fixed pirated lists; key lookup, pickAt
 * and the search keywords built from AppInfo.leagues and TeamRepo are checked too.
 */
package com.selterex.app.ads

import com.selterex.app.AppInfo
import com.selterex.app.model.Settings
import com.selterex.app.model.Waterfall
import com.selterex.library.base.model.League
import com.selterex.library.base.model.Sport
import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** AdController's queues from the settings' waterfalls, as SportsActivity hands them on. */
@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Robolectric installs the app from nowhere, so it runs as pirated unless a test says otherwise. */
    @Suppress("DEPRECATION")
    private fun installFromPlayStore() {
        // Records the store's package as the installer; tests that skip this get the pirated
        // lists, as piratedAppServesThePiratedListsWhateverTheWaterfall shows.
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
    }

    /**
     * Null clears the waterfalls; otherwise the keys become one Waterfall built from 100 and the
     * keys, and reloadQueues rebuilds the queues from it.
     */
    private fun useWaterfall(keys: List<String>?) {
        Settings.instance.adWaterfalls = keys?.let { listOf(Waterfall.from(100, it)) }
        AdController.reloadQueues()
    }

    /** Serves [n] ads from one queue, discarding each, so the walk sees the queue's order. */
    private fun <T : Ad> walk(n: Int, next: () -> T?): List<T?> =
        List(n) { next()?.also { AdController.discardAd(it) } }

    @Test
    fun waterfallGivesQueuesFilteredByTypeInOrderAndSurvivesSaving() {
        installFromPlayStore()
        // Seven keys, one of them unknown to the key mapping, so the waterfall keeps six ads.
        val keys = listOf("admob_rectangle", "facebook_banner", "no_such_ad", "mopub_native",
            "amazon_banner", "facebook_native", "verizon_rectangle")
        useWaterfall(keys)
        val ads = Settings.instance.adWaterfalls!!.first().ads
        assertEquals(6, ads.size)

        // Only the banner keys come out, in waterfall order; each reloadQueues below refills what
        // the previous walk discarded.
        assertEquals(listOf(BannerAd(Banner.Facebook), BannerAd(Banner.Amazon)), walk(2, AdController::nextBanner))
        AdController.reloadQueues()
        assertEquals(listOf(RectangleAd(Rectangle.AdMob), RectangleAd(Rectangle.Verizon)),
            walk(2, AdController::nextRectangle))
        AdController.reloadQueues()
        // nextAd mixes banners and rectangles in waterfall order and skips the native key.
        assertEquals(listOf(RectangleAd(Rectangle.AdMob), BannerAd(Banner.Facebook), BannerAd(Banner.Amazon),
            RectangleAd(Rectangle.Verizon)), walk(4, AdController::nextAd))
        AdController.reloadQueues()
        // nextNativeAd mixes banners and natives in waterfall order and skips both rectangles.
        assertEquals(listOf(BannerAd(Banner.Facebook), NativeAd2(Native.MoPub), BannerAd(Banner.Amazon),
            NativeAd2(Native.Facebook)), walk(4, AdController::nextNativeAd))

        // Saved as keys and read back through the same key mapping.
        Settings.instance.save()
        assertEquals(ads, Settings.load().adWaterfalls!!.single().ads)
    }

    @Test
    fun piratedAppServesThePiratedListsWhateverTheWaterfall() {
        // No installFromPlayStore here, so the waterfall's keys are ignored and the pirated banner
        // list of four, with one entry twice, is served.
        useWaterfall(listOf("amazon_banner", "admob_rectangle"))
        assertEquals(listOf(BannerAd(Banner.Facebook), BannerAd(Banner.AdMob), BannerAd(Banner.MoPub),
            BannerAd(Banner.AdMob)), walk(4, AdController::nextBanner))
        AdController.reloadQueues()
        // The pirated nextAd queue starts with a rectangle, then a banner.
        assertEquals(listOf(RectangleAd(Rectangle.Facebook), BannerAd(Banner.AdMob)), walk(2, AdController::nextAd))
    }

    @Test
    fun everyFifthRefillServesNoAdAndNoWaterfallsTurnAdsOff() {
        // A null waterfall still leaves the pirated lists in play.
        useWaterfall(null)
        // The pirated banner queue holds 4 ads: a refill every 4 served ads, a gap every 5 refills.
        val served = List(64) { AdController.nextBanner()?.also { AdController.consumeAd(it) } }
        val gaps = served.indices.filter { served[it] == null }
        // Five refills of four served ads plus the null make each gap 21 indices after the last.
        assertEquals(listOf(21, 21), gaps.zipWithNext { a, b -> b - a }.take(2))

        // An empty list, unlike null, turns ads off even for the pirated lists.
        Settings.instance.adWaterfalls = emptyList()
        AdController.reloadQueues()
        assertNull(AdController.nextBanner())
        assertNull(AdController.nextNativeAd())
    }

    @Test
    fun consumeCountsDownAndDiscardRemovesFromEveryQueue() {
        installFromPlayStore()
        useWaterfall(listOf("facebook_banner", "admob_rectangle", "mopub_native", "amazon_banner",
            "verizon_rectangle"))
        // The head of the banner queue is the first waterfall key, a banner.
        val head = AdController.nextBanner()!!
        // A count of 2 lets the head survive one consumeAd; the second consumeAd removes it.
        head.count = 2
        AdController.consumeAd(head)
        assertEquals(head, AdController.nextBanner())
        AdController.consumeAd(head)
        assertEquals(BannerAd(Banner.Amazon), AdController.nextBanner())
        // The consumed banner is gone from the mixed queue too, so its head is now the rectangle
        // that followed it in the waterfall.
        assertEquals(RectangleAd(Rectangle.AdMob), AdController.nextAd())
        // Likewise the native queue now starts at its native key.
        assertEquals(NativeAd2(Native.MoPub), AdController.nextNativeAd())

        // Another instance of an equal ad is removed too.
        AdController.discardAd(RectangleAd(Rectangle.AdMob))
        AdController.discardAd(NativeAd2(Native.MoPub))
        // Each discard also clears the mixed queues, so nextAd and nextNativeAd both fall to the
        // remaining banner.
        assertEquals(RectangleAd(Rectangle.Verizon), AdController.nextRectangle())
        assertEquals(BannerAd(Banner.Amazon), AdController.nextAd())
        assertEquals(BannerAd(Banner.Amazon), AdController.nextNativeAd())
    }

    @Test
    fun everyKeyFindsItsOwnAdAndPickAtCycles() {
        // Every constant of the three ad enums; findAdByKey must map each key back to its own
        // constant, so no key is shared across the enums.
        val types: List<Any> = Banner.values().toList() + Rectangle.values() + Native.values()
        val keys = types.map {
            when (it) {
                is Banner -> it.key
                is Rectangle -> it.key
                else -> (it as Native).key
            }
        }
        assertEquals(types, keys.map { AdController.findAdByKey(it) })
        assertNull(AdController.findAdByKey("no_such_ad"))

        val ads = listOf("a", "b", "c")
        // For three items, indices 0, 1, 2 and 5 give a, b, a, b, so c never comes up for these
        // indices.
        assertEquals(listOf("a", "b", "a", "b"), listOf(0, 1, 2, 5).map { AdController.pickAt(it, ads) })
        // A single item is returned for index 5 as well; an empty list gives null.
        assertEquals("x", AdController.pickAt(5, listOf("x")))
        assertNull(AdController.pickAt(0, emptyList<String>()))
    }

    @Test
    fun searchKeywordsNameTheLeagueAppAndTeams() {
        // One date fills all four season dates.
        val day = LocalDate(2024, 9, 5)
        AppInfo.leagues = listOf(League(id = 1, name = "National Football League", shortName = "NFL",
            season = "2024", sport = Sport.football, preSeasonStart = day, regularSeasonStart = day,
            postSeasonStart = day, postSeasonEnd = day))
        TeamRepo.setTeams(listOf(Team(id = 1, leagueId = 1, name = "Chiefs", location = "Kansas City"),
            Team(id = 2, leagueId = 1, name = "Broncos", location = "Denver")))

        // Order: league short name, app name, each team's name then location in the order given to
        // TeamRepo, then three fixed lowercase terms for this football league.
        assertEquals(listOf("NFL", app.getString(R.string.app_name), "Chiefs", "Kansas City", "Broncos",
            "Denver", "american football", "national football league", "super bowl"), AdController.searchKeywords)
    }
}
