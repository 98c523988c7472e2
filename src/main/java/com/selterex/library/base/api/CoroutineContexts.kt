package com.selterex.library.base.api

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

object CoroutineContexts {

  /**
   * Shared handler so uncaught coroutine exceptions in these contexts are logged instead of
   * crashing.
   */
  private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)

  val defaultContext: CoroutineContext = Dispatchers.b().plus(exceptionHandler)

  private val ioContext = Dispatchers.c().plus(exceptionHandler)

  /**
   * The key passed in must be CoroutineExceptionHandler.Key, or the coroutine machinery will not
   * find this handler.
   */
  private class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      g.a.a.i(exception, "LoggingExceptionHandler caught exception")
    }
  }

}
