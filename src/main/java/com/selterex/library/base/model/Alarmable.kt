package com.selterex.library.base.model

import com.selterex.library.base.persistence.sqlite.AlarmDao

/**
 * A game or a team that alarms and push topics can be set for.
 */
sealed interface Alarmable {
  /**
   * hasAlarm compares this with the ids of saved alarms.
   */
  fun getAlarmId(): String

  /**
   * The when covers only Game and Team; a new Alarmable does not compile without a branch.
   */
  companion object {
    // The ids Alarm.gameId and Alarm.teamId read back, e.g. "game_42" and "team_7".
    fun compoundIdFor(alarmable: Alarmable): String = when (alarmable) {
      is Game -> "game_${alarmable.id}"
      is Team -> "team_${alarmable.id}"
    }
  }
}

/**
 * True when a saved alarm with this id has any notification turned on.
 */
val Alarmable.hasAlarm: Boolean
  get() = AlarmDao.getAllAlarms().any { it.id == getAlarmId() && it.hasAnyNotification }
