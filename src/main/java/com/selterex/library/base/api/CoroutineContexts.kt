/*
 * Provides coroutine contexts that pair a dispatcher with a handler that logs uncaught exceptions
 * through Timber. The handler is registered under CoroutineExceptionHandler.Key, so it fills the
 * context's handler slot, and it sees only exceptions that reach a root coroutine uncaught.
 */
package com.selterex.library.base.api

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

object CoroutineContexts {

  private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)

  val defaultContext: CoroutineContext = Dispatchers.Default.plus(exceptionHandler)

  private val ioContext = Dispatchers.IO.plus(exceptionHandler)

  private class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Timber.e(exception, "LoggingExceptionHandler caught exception")
    }
  }

}
