package com.selterex.library.base.persistence.sqlite

import com.selterex.library.base.model.PushNotification
import com.selterex.library.base.model.TeamPushTopic
import com.selterex.library.base.repository.TeamRepo

/**
 * Hands the favorite teams of the old team table to the stored favorites and subscribes their
 * Favorite topics. The teams may not be loaded yet, so topics are subscribed by id.
 */
fun MigrateTeamFavorites(favoriteTeamIds: List<Int>) {
  // Set union: ids that are already favorites are kept once, and existing favorites stay.
  TeamRepo.favoriteIds = TeamRepo.favoriteIds + favoriteTeamIds
  // Subscribes every given id, including ones that were already favorites.
  favoriteTeamIds.forEach { teamId ->
    PushNotification.update(TeamPushTopic.Favorite, teamId, true)
  }
}
