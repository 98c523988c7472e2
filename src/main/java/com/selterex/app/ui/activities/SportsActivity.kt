package com.selterex.app.ui.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selterex.app.AppInfo
import com.selterex.app.ads.AdController
import com.selterex.app.model.InfoItem
import com.selterex.app.model.Settings
import com.selterex.app.model.Waterfall
import com.selterex.library.base.api.ApiClient
import com.selterex.library.base.repository.GameRepo
import com.selterex.library.base.repository.StandingsRepo
import com.selterex.library.base.repository.TeamRepo
import com.selterex.library.base.util.Logger
import com.sports.scores.football.schedule.oakland.radiers.R
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * Fetches the app update on start, keeps what it brings and lists the league's games.
 */
class SportsActivity : AppCompatActivity() {

  val notificationLayout: ViewGroup?
    get() = findViewById(R.id.notificationLayout)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sports)

    lifecycleScope.launch {
      // The repositories live in memory, so each start asks for everything (no "since").
      val update = try {
        ApiClient.fetchAppUpdate(AppInfo.leagueId, null).body()
      } catch (ex: IOException) {
        Logger.logException(ex)
        null
      } ?: return@launch

      AppInfo.leagues = update.leagues.orEmpty()
      TeamRepo.setTeams(update.teams.orEmpty())
      GameRepo.setGames(update.games.orEmpty())
      StandingsRepo.setPolls(update.polls)
      Settings.instance.showHiddenFeatures = update.showHiddenFeatures
      Settings.instance.showPlayerPics = update.showPlayerPics
      Settings.instance.adWaterfalls = update.waterfalls.map { (p, keys) -> Waterfall.from(p, keys) }
      Settings.instance.save()
      AdController.reloadQueues()

      val gamesLayout = findViewById<LinearLayout>(R.id.gamesLayout)
      update.games.orEmpty().forEach { game ->
        gamesLayout.addView(TextView(this@SportsActivity).apply {
          text = getString(R.string.game_row, game.week.orEmpty(),
              TeamRepo.findTeam(game.awayId)?.shortName, game.awayScore,
              TeamRepo.findTeam(game.homeId)?.shortName, game.homeScore)
        })
      }

      update.alertInfo?.show(this@SportsActivity)
      InfoItem.showIfNeeded(listOf(InfoItem.GameTeam), this@SportsActivity)
    }
  }
}
