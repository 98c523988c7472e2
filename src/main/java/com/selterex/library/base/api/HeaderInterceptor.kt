/*
 * Rewrites each outgoing request before it is sent. It calls listener.onRequestStart, adds date,
 * locale and time-zone offset headers, and appends every entry of queryParams to the URL.
 */
package com.selterex.library.base.api

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response

import org.joda.time.DateTime

import com.selterex.library.base.util.DeviceInfo

internal class HeaderInterceptor(
  private val listener: NetworkListener,
  private val context: Context,
  private val tzOffset: Int,
  private val queryParams: Map<String, String>
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    listener.onRequestStart()
    val newHeaders = request.headers().newBuilder().apply {
      add("s-d", DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss'Z"))
      add("s-l", DeviceInfo.locale(context))
      add("s-tzo", tzOffset.toString())
    }.build()
    // addQueryParameter appends rather than replaces, so a name already on the URL ends up there
    // twice.
    val newUrl = request.url().newBuilder().also { urlBuilder ->
      queryParams.forEach { (name, value) ->
        urlBuilder.addQueryParameter(name, value)
      }
    }.build()
    val newRequest = request.newBuilder()
      .headers(newHeaders)
      .url(newUrl)
      .build()
    return chain.proceed(newRequest)
  }

}
