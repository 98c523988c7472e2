package com.selterex.app.ui.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selterex.app.AppInfo
import com.selterex.app.ads.AdController
import com.selterex.app.global.Initialization
import com.selterex.app.global.migrateSettings
import com.selterex.app.global.migrateTeamAlarms
import com.selterex.app.model.InfoItem
import com.selterex.app.model.Settings
import com.selterex.app.model.Waterfall
import com.selterex.library.base.api.ApiClient
import com.selterex.library.base.api.CoroutineContexts
import com.selterex.library.base.network.responses.AppUpdateResponse
import com.selterex.library.base.repository.GameRepo
import com.selterex.library.base.repository.StandingsRepo
import com.selterex.library.base.repository.TeamRepo
import com.sports.scores.football.schedule.oakland.radiers.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches the app update on start, keeps what it brings and lists the league's games.
 */
class SportsActivity : AppCompatActivity() {

  /**
   * Null when the current layout has no view with this id.
   */
  val notificationLayout: ViewGroup?
    get() = findViewById(R.id.notificationLayout)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sports)

    // A failed fetch is logged by the context's handler and leaves the list empty.
    lifecycleScope.launch(CoroutineContexts.defaultContext) {
      // The repositories live in memory, so each start asks for everything (no "since").
      val update = ApiClient.fetchAppUpdate(AppInfo.leagueId, null).body() ?: return@launch
      // Views, repositories and settings are only touched on the main thread.
      withContext(Dispatchers.Main) { show(update) }
    }
  }

  private fun show(update: AppUpdateResponse) {
    // Set first so that AppInfo.league() can find the league from here on.
    AppInfo.leagues = update.leagues.orEmpty()
    TeamRepo.setTeams(update.teams.orEmpty())
    // The start-up migrations look teams up, so they run once the teams are known.
    Initialization.migrateSettings()
    Initialization.migrateTeamAlarms()
    GameRepo.setGames(update.games.orEmpty())
    StandingsRepo.setPolls(update.polls)
    // These changes reach the database only through the save below.
    Settings.instance.showHiddenFeatures = update.showHiddenFeatures
    Settings.instance.showPlayerPics = update.showPlayerPics
    // An empty list turns ads off, see AdPolicy; each pair gives a percent and its ad keys.
    Settings.instance.adWaterfalls = update.waterfalls.map { (percent, keys) -> Waterfall.from(percent, keys) }
    Settings.instance.save()
    // Runs after adWaterfalls holds the new list.
    AdController.reloadQueues()

    val gamesLayout = findViewById<LinearLayout>(R.id.gamesLayout)
    // A team id not in TeamRepo gives a null short name for that row.
    update.games.orEmpty().forEach { game ->
      gamesLayout.addView(TextView(this).apply {
        text = getString(R.string.game_row, game.week.orEmpty(),
            TeamRepo.findTeam(game.awayId)?.shortName, game.awayScore,
            TeamRepo.findTeam(game.homeId)?.shortName, game.homeScore)
      })
    }

    // Shown after the game rows are added.
    update.alertInfo?.show(this)
    InfoItem.showIfNeeded(listOf(InfoItem.GameTeam), this)
  }
}
