package com.selterex.library.base.model

import com.google.firebase.messaging.FirebaseMessaging

/**
 * One game or team topic: the topic's key for a game, its team key for a team, followed by the id.
 */
class PushNotification(private val topic: GamePushTopic, private val target: Alarmable) {

  /**
   * A game uses topic.key and a team uses topic.teamKey, then the id: key "x_" with game 42 gives
   * "x_42". The when has no else, so any new Alarmable kind must be added here.
   */
  private val topicName: String
    get() = when (target) {
      is Game -> topic.key + target.id
      is Team -> topic.teamKey + target.id
    }

  companion object {
    fun update(topic: GamePushTopic, target: Alarmable, subscribe: Boolean) =
        update(PushNotification(topic, target), subscribe)

    fun update(topic: TeamPushTopic, team: Team, subscribe: Boolean) =
        update(topic, team.id, subscribe)

    // By id, for teams that may not be loaded yet.
    fun update(topic: TeamPushTopic, teamId: Int, subscribe: Boolean) =
        update(topic.key + teamId, subscribe)

    fun update(notification: PushNotification, subscribe: Boolean) =
        update(notification.topicName, subscribe)

    /**
     * Both calls return at once; the subscription completes asynchronously and its result is not
     * checked here.
     */
    private fun update(topicName: String, subscribe: Boolean) {
      if (subscribe) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
      } else {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
      }
    }
  }
}
