/*
 * Team lookups scan the in-memory list; favorites are parsed from preferences on every access.
 */
package com.selterex.library.base.repository

import com.selterex.library.base.model.Team
import com.selterex.library.base.preferences.AppPreferences

/**
 * The teams the last app update brought; favorite ids are kept in AppPreferences.
 */
object TeamRepo {

  private var teams: List<Team> = emptyList()

  /**
   * A stored non-integer string makes toInt throw on read.
   */
  var favoriteIds: Set<Int>
    get() = AppPreferences.shared.teamFavoriteIds?.map { it.toInt() }?.toSet() ?: emptySet()
    set(value) {
      AppPreferences.shared.teamFavoriteIds = value.map { it.toString() }.toSet()
    }

  fun setFavorite(team: Team, add: Boolean) {
    // Adding a present id or removing an absent one leaves the set unchanged.
    favoriteIds = if (add) favoriteIds + team.id else favoriteIds - team.id
  }

  fun findTeam(id: Int?): Team? = teams.firstOrNull { it.id == id }

  fun teamIds(): List<Int> = teams.map { it.id }

  fun setTeams(teams: List<Team>) {
    this.teams = teams
  }
}
