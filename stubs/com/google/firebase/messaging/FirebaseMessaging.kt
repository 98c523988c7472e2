// Stands in for the push-messaging service, Firebase Cloud Messaging's topic subscriptions
// (com.google.firebase:firebase-messaging), which cannot be had here. It keeps the set of
// subscribed topics: subscribeToTopic adds one, unsubscribeFromTopic removes one.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {

  private val subscribed = mutableSetOf<String>()

  val topics: Set<String>
    @Synchronized get() = subscribed.toSet()

  /**
   * Immediate here; Firebase's returns an asynchronous Task.
   */
  @Synchronized
  fun subscribeToTopic(topic: String) {
    subscribed.add(topic)
  }

  @Synchronized
  fun unsubscribeFromTopic(topic: String) {
    subscribed.remove(topic)
  }

  companion object {
    private val instance = FirebaseMessaging()

    @JvmStatic
    fun getInstance() = instance
  }
}
