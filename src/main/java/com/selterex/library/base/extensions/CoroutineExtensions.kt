package com.selterex.library.base.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches block after delay milliseconds in this scope; cancelling the scope first skips it.
 */
fun CoroutineScope.launchDelayed(delay: Long, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
      // delay can be cancelled, so cancelling the Job while it waits also skips block.
      kotlinx.coroutines.delay(delay)
      block()
    }
