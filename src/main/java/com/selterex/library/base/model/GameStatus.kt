/*
 * Maps each game status to a string resource id through label. The when has no else branch, so
 * adding a constant forces a new branch to be added.
 */
package com.selterex.library.base.model

import com.selterex.library.base.R

enum class GameStatus {
  scheduled,
  completed,
  postponed,
  suspended,
  delayed,
  cancelled;

  val label: Int
    get() = when (this) {
      scheduled -> {
        R.string.h
      }
      completed -> {
        R.string.c
      }
      postponed -> {
        R.string.g
      }
      suspended -> {
        R.string.i
      }
      delayed -> {
        R.string.d
      }
      cancelled -> {
        R.string.b
      }
    }
}
