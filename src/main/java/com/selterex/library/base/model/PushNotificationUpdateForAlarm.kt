/*
 * Applies an alarm's settings to push notification subscriptions for a game or a team. For each
 * topic it calls PushNotification.update with whether that topic should be on. The Game and Team
 * branches run the same sequence of steps.
 */
package com.selterex.library.base.model

import timber.log.Timber

fun updateForAlarm(alarm: Alarm, gameOrTeam: Alarmable) {
  Timber.d("save ${alarm.id}")
  // A missing start time becomes -1, so no start topic is enabled unless a startMinutes entry is
  // keyed to -1.
  val startMinute = alarm.gameStart ?: -1
  when (gameOrTeam) {
    is Game -> {
      // A start topic is switched on only when its minute equals the alarm's start minute; every
      // other start topic is switched off.
      GamePushTopic.startMinutes.forEach { (topic, minute) ->
        PushNotification.update(topic, gameOrTeam, minute == startMinute)
      }
      // Basketball games skip the score topic entirely, so its current state is left untouched.
      if (!League.isBasketball(gameOrTeam.leagueId)) {
        PushNotification.update(GamePushTopic.Score, gameOrTeam, alarm.score)
      }
      PushNotification.update(GamePushTopic.End, gameOrTeam, alarm.gameEnd)
      PushNotification.update(GamePushTopic.Period, gameOrTeam, alarm.periodEnd)
      PushNotification.update(GamePushTopic.Overtime, gameOrTeam, alarm.overtime)
      PushNotification.update(GamePushTopic.Close, gameOrTeam, alarm.closeGame)
      if (League.isFootball(gameOrTeam.leagueId)) {
        // Red zone uses the overload that takes a built PushNotification, and only for football
        // leagues.
        PushNotification.update(PushNotification(GamePushTopic.RedZone, gameOrTeam), alarm.redZone)
      }
    }
    is Team -> {
      // Same steps as the Game branch, applied to a team.
      GamePushTopic.startMinutes.forEach { (topic, minute) ->
        PushNotification.update(topic, gameOrTeam, minute == startMinute)
      }
      if (!League.isBasketball(gameOrTeam.leagueId)) {
        PushNotification.update(GamePushTopic.Score, gameOrTeam, alarm.score)
      }
      PushNotification.update(GamePushTopic.End, gameOrTeam, alarm.gameEnd)
      PushNotification.update(GamePushTopic.Period, gameOrTeam, alarm.periodEnd)
      PushNotification.update(GamePushTopic.Overtime, gameOrTeam, alarm.overtime)
      PushNotification.update(GamePushTopic.Close, gameOrTeam, alarm.closeGame)
      if (League.isFootball(gameOrTeam.leagueId)) {
        PushNotification.update(PushNotification(GamePushTopic.RedZone, gameOrTeam), alarm.redZone)
      }
    }
  }
}
