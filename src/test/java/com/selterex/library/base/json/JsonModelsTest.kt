/*
 * Reads JSON through the shared JsonHelper.moshi into response and model classes. The tests cover
 * short keys, Joda date types, defaults for absent keys and the errors raised for missing or null
 * required properties. A round trip writes the parsed update back to JSON, reads it again and
 * compares with equals. Fields that equals leaves out are checked one by one. These run as plain
 * JUnit tests without Robolectric.
 */
package com.selterex.library.base.json

import com.selterex.library.base.model.DraftPick
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.GameStatus
import com.selterex.library.base.model.League
import com.selterex.library.base.model.Sport
import com.selterex.library.base.model.baseball.BaseballPlay
import com.selterex.library.base.model.baseball.Inning
import com.selterex.library.base.model.football.FootballPlay
import com.selterex.library.base.network.responses.AppUpdateResponse
import com.selterex.library.base.network.responses.StandingsResponse
import com.squareup.moshi.JsonDataException
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.Locale

class JsonModelsTest {

    private val moshi = JsonHelper.moshi

    /**
     * The extra key belongs to no model, and it holds a nested array. Parsing still succeeds, so
     * unknown keys are skipped whole.
     */
    private val update = """{"status":"ok","dt":"2024-09-08T12:00:00Z","s":"2024","wf":{"100":["b1","n1"]},
        "leagues":[{"id":1,"n":"National Football League","sn":"NFL","s":"2024","sp":"football",
          "pre":"2024-08-01","reg":"2024-09-05","psts":"2025-01-11","pste":"2025-02-09"}],
        "teams":[{"id":1,"lid":1,"sn":"KC","n":"Chiefs","l":"Kansas City","c":"e31837","rec":"1-0"}],
        "games":[{"id":7,"lid":1,"hid":1,"aid":2,"gst":"2024-09-08T17:00:00.000Z","st":"scheduled","hs":14,"as":10,
          "wk":"Week 1","o":{"s":"-3.5","t":"47.5"},
          "fblv":{"dw":3,"tg":7,"tm":1,"yn":35,"to":{"away":"2","home":"3"},"f":"live","t":"4:12","pd":"2nd"},
          "pl":{"p":[{"tm":1,"t":"4:30","d":"Pass complete","s":"14-10"}],"fs":[{"q":2,"dw":1,"tg":10,"sp":true}]}}],
        "extra":{"skipped":[1,2]}}"""

    @Test
    fun appUpdateRoundTrip() {
        val adapter = moshi.adapter(AppUpdateResponse::class.java)
        val first = adapter.fromJson(update)!!
        val game = first.games!!.single()
        // Joda's DateTime.equals also compares the zone, so the parsed start must come back in
        // UTC, not in the device's zone.
        assertEquals(DateTime(2024, 9, 8, 17, 0, DateTimeZone.UTC), game.start)
        assertEquals(LocalDate(2024, 9, 5), first.leagues!!.single().regularSeasonStart)
        assertEquals(Sport.football, first.leagues!!.single().sport)
        assertEquals("-3.5", game.odds?.spread)
        // Map keys arrive as JSON strings and are read back as Int keys.
        assertEquals(listOf("b1", "n1"), first.waterfalls[100])
        // Down 3 and 7 yards to go give 3rd & 7.
        assertEquals("3rd & 7", game.footballLive?.downAndDistance)

        // The second read only matches the first if toJson writes the same short keys that
        // fromJson reads.
        val second = adapter.fromJson(adapter.toJson(first))!!
        assertEquals(first, second)
        // Team equality and FootballLiveStatus equality leave these out, so check them one by one.
        assertEquals("Chiefs", second.teams!!.single().name)
        assertEquals("1-0", second.teams!!.single().record)
        val live = second.games!!.single().footballLive!!
        assertEquals("live", live.flag)
        assertEquals("4:12", live.time)
        assertEquals("2nd", live.periodDisplay)
    }

    @Test
    fun absentKeysTakeDefaults() {
        // An empty object equals Game(), so every Game property is either nullable or has a
        // default.
        assertEquals(Game(), moshi.adapter(Game::class.java).fromJson("{}"))
        val update = moshi.adapter(AppUpdateResponse::class.java).fromJson("""{"games":[{"id":3}]}""")!!
        // An absent wf key yields an empty map, not null.
        assertEquals(emptyMap<Int, List<String>>(), update.waterfalls)
        assertEquals(GameStatus.scheduled, update.games!!.single().status)
        assertNull(update.games!!.single().plays)
    }

    @Test
    fun missingOrNullRequiredPropertiesThrow() {
        // The JSON lacks only sn, yet the message names the Kotlin property shortName, not the
        // JSON key.
        assertThrowsNaming("shortName", League::class.java,
            """{"id":1,"n":"N","s":"2024","sp":"football","pre":"2024-08-01","reg":"2024-09-05","psts":"2025-01-11","pste":"2025-02-09"}""")
        assertThrowsNaming("roundPick", DraftPick::class.java, """{"r":1,"op":3,"t":2}""")
        // An explicit null for a non-null property throws, just as a missing key does.
        assertThrowsNaming("status", AppUpdateResponse::class.java, """{"status":null}""")
        assertThrowsNaming("start", Game::class.java, """{"gst":null}""")
    }

    /**
     * The AssertionError thrown by fail is not a JsonDataException, so the catch cannot swallow
     * it. Any other exception type also escapes and fails the test.
     */
    private fun assertThrowsNaming(property: String, type: Class<*>, json: String) {
        try {
            moshi.adapter(type).fromJson(json)
            fail("$type read $json")
        } catch (e: JsonDataException) {
            // Matching the name inside quotes keeps a property whose name merely contains another
            // from passing by accident.
            assertTrue(e.message, e.message!!.contains("'$property'"))
        }
    }

    @Test
    fun standingsResponseKeepsServerTime() {
        val response = moshi.adapter(StandingsResponse::class.java)
            .fromJson("""{"dt":"2024-09-08T12:00:00Z","st":[{"t":"AFC West","r":[{"t":1,"r":1}]}],"pl":{"ap":[{"t":1,"r":4}]}}""")!!
        // serverTime keeps the raw string from dt and is not parsed into a date.
        assertEquals("2024-09-08T12:00:00Z", response.serverTime)
        assertEquals("AFC West", response.standings!!.single().title)
        assertEquals(4, response.polls!!["ap"]!!.single().rank)
    }

    @Test
    fun playTexts() {
        // A null down gives no text at all.
        assertNull(FootballPlay.downAndDistance(null, 10))
        // An inning not marked bottom is the top half. Ordinals follow English suffixes, so 11
        // gives 11th.
        assertEquals("Top 2nd", Inning(number = 2).displayLong)
        assertEquals("Bottom 11th", Inning(number = 11, bottom = true).displayLong)
        val play = BaseballPlay(_header = "Single", _headerSpanish = "Sencillo", _description = "Flies out")
        // The Spanish header is chosen by language alone, so the es-MX locale gets it.
        assertEquals("Sencillo", play.title(Locale("es", "MX")))
        assertEquals("Single", play.title(Locale.US))
        // Without a Spanish text the English one is shown.
        assertEquals("Flies out", play.text(Locale("es")))
    }
}
