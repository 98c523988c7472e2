/*
 * Lists the push topics as key prefixes for game-level topics. teamKey gives the team-level form,
 * and startMinutes pairs each start topic with its lead time in minutes.
 */
package com.selterex.library.base.model

enum class GamePushTopic(val key: String) {
  Score("game_scores_"),
  End("game_end_"),
  Period("game_period_"),
  Overtime("game_ot_"),
  Close("game_close_"),
  LeadChange("game_lead_"),
  RedZone("game_redzone_"),
  Start0("game_start_0_"),
  Start10("game_start_10_"),
  Start30("game_start_30_"),
  Start60("game_start_60_")

  ;

  /**
   * Replaces the game_ prefix; for example, Overtime's "game_ot_" becomes "team_ot_".
   */
  val teamKey: String
    get() = key.replace("game_", "team_")

  companion object {
    val startMinutes = listOf(
      Start0 to 0,
      Start10 to 10,
      Start30 to 30,
      Start60 to 60
    )
  }
}
