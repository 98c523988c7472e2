package com.selterex.library.base.model

/**
 * The key is a prefix; the topic is formed by appending a team id, like GamePushTopic.teamKey.
 */
enum class TeamPushTopic(val key: String) {
  /**
   * Favorite with team 7 gives the topic "team_favorite_7".
   */
  Favorite("team_favorite_")
}
