package com.selterex.library.base.repository

import com.selterex.library.base.model.Game

/**
 * The games the last app update brought.
 */
object GameRepo {

  /**
   * Replaced whole by setGames; empty until the first update.
   */
  private var games: List<Game> = emptyList()

  /**
   * Sorted by the number in "Week N"; games without one (playoff rounds, no week) come last.
   */
  fun gamesForTeam(teamId: Int): List<Game> =
      games.filter { it.homeId == teamId || it.awayId == teamId }
          .sortedBy { it.week?.removePrefix("Week ")?.toIntOrNull() ?: Int.MAX_VALUE }

  /**
   * Stores the given list itself, with no copy.
   */
  fun setGames(games: List<Game>) {
    this.games = games
  }
}
