/*
 * Holds notification switches keyed by a string id, where a "game_" or "team_" prefix carries a
 * numeric game or team id. Identity is the id alone: equals and hashCode ignore the flags, and
 * updateFrom copies another alarm's flags onto this one.
 */
package com.selterex.library.base.model

data class Alarm(val id: String) {
  var gameStart: Int? = null
  var score: Boolean = false
  var gameEnd: Boolean = false
  var periodEnd: Boolean = false
  var overtime: Boolean = false
  var closeGame: Boolean = false
  var leadChange: Boolean = false
  var redZone: Boolean = false

  /**
   * "game_42" gives 42, while "game_x" or "team_42" gives null.
   */
  val gameId: Int?
    get() = if (id.startsWith("game_")) id.substring(5).toIntOrNull() else null

  val teamId: Int?
    get() = if (id.startsWith("team_")) id.substring(5).toIntOrNull() else null

  /**
   * Negative values count as off.
   */
  val hasGameStartNotification: Boolean
    get() = gameStart != null && gameStart!! >= 0

  val hasAnyNotification: Boolean
    get() = periodEnd || gameEnd || score || hasGameStartNotification || overtime || leadChange || closeGame || redZone

  fun updateFrom(alarm: Alarm) {
    gameStart = alarm.gameStart
    score = alarm.score
    gameEnd = alarm.gameEnd
    periodEnd = alarm.periodEnd
    overtime = alarm.overtime
    closeGame = alarm.closeGame
    leadChange = alarm.leadChange
    redZone = alarm.redZone
  }

  /**
   * The flags live in the class body, so copy() carries only the id and resets them.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != Alarm::class.java) return false
    other as Alarm
    return id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
