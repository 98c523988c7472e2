/*
 * Calls ApiClient's suspend fetch methods inside runBlocking against SportsApiServer, which
 * listens on the port parsed from the api_endpoint string. The tests check the parsed models and
 * the first recorded request's path and headers. Each fetch returns a Retrofit Response: body() is
 * read with !! after a success, while the unknown game is checked through its status code. The
 * second test calls initialize again with its own NetworkListener to count request starts and
 * failures.
 */
package com.selterex.library.base.api

import com.selterex.library.base.json.JsonHelper
import com.selterex.library.base.util.DeviceInfo
import com.sports.scores.football.schedule.oakland.radiers.R
import java.net.URI
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.api.SportsApiServer

/**
 * ApiClient as SportsApp initializes it, against the stand-in server on the endpoint setting's port.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

  private val app = RuntimeEnvironment.getApplication()
  private val endpoint = app.getString(R.string.api_endpoint)
  private val server = SportsApiServer()

  @Before
  fun start() = server.start(URI(endpoint).port)

  @After
  fun stop() = server.shutdown()

  @Test
  fun eachFetchReturnsTheServersModels() = runBlocking {
    // body() is null on an error status, so !! turns a failed call into a test failure right here.
    val update = ApiClient.fetchAppUpdate(1, null).body()!!
    assertEquals("NFL", update.leagues!!.single().shortName)
    assertEquals(listOf("KC", "DEN", "LV", "LAC"), update.teams!!.map { it.shortName })
    assertEquals(listOf(101, 102, 103, 104), update.games!!.map { it.id })
    // Waterfalls map an integer key to an ordered list of ad names.
    assertEquals(listOf("admob_banner", "admob_rectangle", "admob_native"), update.waterfalls[100])
    assertEquals(1, update.polls!!["ap"]!!.first().teamId)
    assertEquals("welcome-2024", update.alertInfo!!.id)

    // The request carries the headers and the query parameter SportsApp configures.
    val request = server.server.takeRequest()
    assertEquals("/req/app?l=1&app=${app.packageName}", request.path)
    // The s-d header is a UTC timestamp to the second ending in Z. Only its shape is checked,
    // because the value changes with the clock.
    assertTrue(request.getHeader("s-d")!!.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\dZ""")))
    assertEquals(DeviceInfo.locale(app), request.getHeader("s-l"))
    // The offset is in seconds at the current instant. For example, a zone at UTC−5 gives
    // −18,000,000 ms / 1000 = −18000.
    assertEquals("${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000}", request.getHeader("s-tzo"))

    val game = ApiClient.fetchGame(103).body()!!
    assertEquals("KC -6.5", game.odds!!.spread)
    assertEquals("LV 35", game.footballLive!!.yardLineFull)
    assertEquals(65, game.footballLive!!.fieldInfo!!.ballOn)
    assertEquals("Touchdown", game.plays!!.drives!![1].result)
    assertEquals("14-10", game.plays!!.footballScores!!.last().score)

    assertEquals("Chiefs hold off Broncos in opener", ApiClient.fetchNews(1, null).body()!!.news!!.first().title)
    val stats = ApiClient.fetchStats(1).body()!!
    assertEquals(listOf("Passing", "Rushing"), stats.playerCategories)
    assertEquals("J. Reed", stats.playerStats!!.first().player!!.name)
    assertEquals("7:55", ApiClient.fetchLiveUpdate(1).body()!!.games!!.single().footballLive!!.time)

    val draft = ApiClient.fetchDraft(1).body()!!
    assertEquals(listOf(2, 3, 4, 1), draft.picks.map { it.teamId })
    assertEquals(2, draft.rounds.size)
    assertEquals(245, ApiClient.fetchDraftPick(1, 3).body()!!.timeRemaining)

    val standings = ApiClient.fetchStandings(1).body()!!
    assertEquals("AFC West", standings.standings!!.single().title)
    assertEquals(listOf(1, 4, 2, 3), standings.polls!!["ap"]!!.map { it.teamId })
    assertEquals(LocalDate(2024, 9, 5), ApiClient.fetchLeagueSeason(1, "2024").body()!!.weeks!!.first().start)

    // An unknown id yields a non-successful Response carrying the 404 code, rather than a thrown
    // exception.
    val unknown = ApiClient.fetchGame(999)
    assertFalse(unknown.isSuccessful)
    assertEquals(404, unknown.code())
  }

  @Test
  fun listenerHearsEachStartAndEachFailedAnswer() = runBlocking {
    var starts = 0
    var failures = 0
    ApiClient.initialize(app, MoshiConverterFactory.create(JsonHelper.moshi), endpoint, emptyMap(), false,
        object : NetworkListener {
          override fun onRequestStart() { starts++ }
          override fun onRequestFailed() { failures++ }
        })
    // One call that succeeds and one that fails give two starts and exactly one failure, so a
    // successful answer is not counted as failed.
    assertTrue(ApiClient.fetchStandings(1).isSuccessful)
    assertFalse(ApiClient.fetchDraftPick(1, 99).isSuccessful)
    assertEquals(2, starts)
    assertEquals(1, failures)
  }
}
