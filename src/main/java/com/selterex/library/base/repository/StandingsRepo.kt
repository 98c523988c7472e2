package com.selterex.library.base.repository

import com.selterex.library.base.model.Rank

/**
 * The polls the last app update brought, by poll key.
 */
object StandingsRepo {

  /**
   * Null until setPolls runs; a null update clears the stored polls.
   */
  private var polls: Map<String, List<Rank>>? = null

  fun getPolls(): Map<String, List<Rank>>? = polls

  fun setPolls(polls: Map<String, List<Rank>>?) {
    this.polls = polls
  }
}
