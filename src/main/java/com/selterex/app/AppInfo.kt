package com.selterex.app

import com.selterex.app.model.Settings
import com.selterex.library.base.model.League
import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R

object AppInfo {

  /**
   * The app's own league (NFL).
   */
  const val leagueId = 1

  /**
   * The leagues the last app update brought; league() looks the app's own up in them.
   */
  var leagues: List<League> = emptyList()

  /**
   * Read on each access, so it follows the current setting.
   */
  val isDark: Boolean
    get() = Settings.instance.darkTheme

  /**
   * The first favorite team that is loaded, or null.
   */
  fun favoriteTeam(): Team? = TeamRepo.favoriteIds.firstNotNullOfOrNull { TeamRepo.findTeam(it) }

  /**
   * Throws NoSuchElementException while leagues holds no league with leagueId, e.g. before the
   * first app update is shown.
   */
  fun league(): League = leagues.first { it.id == leagueId }

  fun appName(): String = SportsApp.instance.getString(R.string.app_name)
}
