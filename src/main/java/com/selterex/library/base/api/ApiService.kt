/*
 * Declares the HTTP GET endpoints that Retrofit implements, and ApiClient binds them to its base
 * URL, converter and client. Each method is a suspend call returning Response, so a non-2xx status
 * comes back as a Response rather than as an exception, and callers must check it. Because each
 * path starts with a slash, it resolves from the host root of the base URL.
 */
package com.selterex.library.base.api

import com.selterex.library.base.model.DraftPick
import com.selterex.library.base.model.Game
import com.selterex.library.base.network.responses.AppUpdateResponse
import com.selterex.library.base.network.responses.DraftResponse
import com.selterex.library.base.network.responses.LeagueSeasonResponse
import com.selterex.library.base.network.responses.LiveUpdateResponse
import com.selterex.library.base.network.responses.NewsResponse
import com.selterex.library.base.network.responses.StandingsResponse
import com.selterex.library.base.network.responses.StatsData

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

  /**
   * Retrofit leaves a query parameter out of the URL when its argument is null.
   */
  @GET("/req/app")
  suspend fun fetchAppUpdate(
    @Query("l") leagueId: Int?,
    @Query("s") since: String?
  ): Response<AppUpdateResponse>

  @GET("/req/news")
  suspend fun fetchNews(
    @Query("l") leagueId: Int?,
    @Query("i") teamIds: String?
  ): Response<NewsResponse>

  @GET("/req/stats")
  suspend fun fetchStats(
    @Query("l") leagueId: Int?
  ): Response<StatsData>

  @GET("/req/live")
  suspend fun fetchLiveUpdate(
    @Query("l") leagueId: Int?
  ): Response<LiveUpdateResponse>

  @GET("/req/game")
  suspend fun fetchGame(
    @Query("g") gameId: Int?
  ): Response<Game>

  @GET("/req/draft")
  suspend fun fetchDraft(
    @Query("l") leagueId: Int
  ): Response<DraftResponse>

  @GET("/req/standings")
  suspend fun fetchStandings(
    @Query("l") leagueId: Int?
  ): Response<StandingsResponse>

  @GET("/_season")
  suspend fun fetchLeagueSeason(
    @Query("l") leagueId: Int?,
    @Query("se") season: String?
  ): Response<LeagueSeasonResponse>

  /**
   * This uses the same path as fetchDraft; only the extra d parameter and the body type differ.
   */
  @GET("/req/draft")
  suspend fun fetchDraftPick(
    @Query("l") leagueId: Int,
    @Query("d") draftId: Int
  ): Response<DraftPick>

}
