/*
 * Forwards each request unchanged, calls listener.onRequestFailed when the status is outside
 * 200–299, and still returns the response.
 */
package com.selterex.library.base.api

import okhttp3.Interceptor
import okhttp3.Response

internal class ErrorResponseInterceptor(private val listener: NetworkListener) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val response = chain.proceed(request)
    if (!response.isSuccessful) listener.onRequestFailed()
    return response
  }

}
