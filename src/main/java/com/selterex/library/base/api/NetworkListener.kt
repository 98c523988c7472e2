package com.selterex.library.base.api

/**
 * Told by the interceptors of each request that starts and of each answer that is not successful.
 */
interface NetworkListener {

  fun onRequestStart()

  /**
   * Successful answers call nothing here.
   */
  fun onRequestFailed()

}
