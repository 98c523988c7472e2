/*
 * Sets up one shared Retrofit service and forwards typed fetch calls to it. initialize must run
 * before any fetch, because service is lateinit and reading it earlier throws; calling initialize
 * again replaces both the service and the listener. The OkHttp client runs its interceptors in the
 * order they are added: optional logging, then HeaderInterceptor, then ErrorResponseInterceptor,
 * and the last two share the same listener.
 */
package com.selterex.library.base.api

import android.content.Context

import com.selterex.library.base.util.DeviceInfo

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import retrofit2.Converter
import retrofit2.Retrofit

object ApiClient {

  private lateinit var service: ApiService
  private var listener: NetworkListener? = null

  fun initialize(
    ctx: Context,
    converterFactory: Converter.Factory,
    endpoint: String,
    queryParams: Map<String, String>,
    debug: Boolean,
    listener: NetworkListener
  ) {
    this.listener = listener
    val httpClientBuilder = OkHttpClient.Builder()
    if (debug) {
      // Logging is added only when debug is set, and even then it stays at NONE unless the app is
      // a debug build; because it is added first, it logs each request before HeaderInterceptor
      // attaches its headers.
      val loggingLevel = if (DeviceInfo.isDebugBuild(ctx)) Level.HEADERS else Level.NONE
      val logging = HttpLoggingInterceptor().apply {
        level = loggingLevel
      }
      httpClientBuilder.interceptors().add(logging)
    }
    // Offset of the default time zone in seconds
    val tzOffset = DateTimeZone.getDefault().getOffset(DateTime.now()) / 1000
    // The offset is computed once here and reused for every request; getOffset gives milliseconds,
    // so UTC+2 yields 7200000 / 1000 = 7200.
    httpClientBuilder.interceptors().add(HeaderInterceptor(listener, ctx, tzOffset, queryParams))
    httpClientBuilder.interceptors().add(ErrorResponseInterceptor(listener))
    httpClientBuilder
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .writeTimeout(30, TimeUnit.SECONDS)
    val httpClient = httpClientBuilder.build()

    service = Retrofit.Builder()
      .addConverterFactory(converterFactory)
      .baseUrl(endpoint)
      .client(httpClient)
      .build()
      .create(ApiService::class.java)
  }

  //region API

  suspend fun fetchAppUpdate(leagueId: Int, lastRefresh: String?) = service.fetchAppUpdate(leagueId, lastRefresh)

  suspend fun fetchDraft(leagueId: Int) = service.fetchDraft(leagueId)

  suspend fun fetchDraftPick(leagueId: Int, draftId: Int) = service.fetchDraftPick(leagueId, draftId)

  suspend fun fetchGame(gameId: Int) = service.fetchGame(gameId)

  suspend fun fetchLeagueSeason(leagueId: Int, season: String?) = service.fetchLeagueSeason(leagueId, season)

  suspend fun fetchLiveUpdate(leagueId: Int) = service.fetchLiveUpdate(leagueId)

  suspend fun fetchNews(leagueId: Int, teamIds: String?) = service.fetchNews(leagueId, teamIds)

  suspend fun fetchStandings(leagueId: Int) = service.fetchStandings(leagueId)

  suspend fun fetchStats(leagueId: Int) = service.fetchStats(leagueId)

  //endregion
}
