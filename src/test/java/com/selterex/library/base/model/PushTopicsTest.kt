/*
 * Checks, under Robolectric, that updateForAlarm subscribes and unsubscribes push topics built
 * from an alarm's flags and the id of a game or team, and that the favorite calls keep TeamRepo's
 * favorite ids and a team_favorite topic in step. Every assertion reads the topics of the
 * FirebaseMessaging singleton. The singleton lives for the whole process, so each test first
 * unsubscribes everything.
 */
package com.selterex.library.base.model

import com.google.firebase.messaging.FirebaseMessaging
import com.selterex.library.base.repository.TeamRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTopicsTest {

  private val push = FirebaseMessaging.getInstance()

  @Before
  fun clearTopics() {
    // topics hands back a copy of the subscribed set, so unsubscribing inside forEach never
    // changes the set being walked.
    push.topics.forEach(push::unsubscribeFromTopic)
  }

  @Test
  fun updateForAlarmTurnsOnExactlyTheFlaggedTopics() {
    // Football game: start 10, score, period end, close game and red zone.
    val football = Game(id = 42, leagueId = 1)
    // Stale topics that none of the new flags ask for: the expected set leaves them out, so
    // updateForAlarm must remove them.
    push.subscribeToTopic("game_end_42")
    push.subscribeToTopic("game_start_60_42")
    updateForAlarm(Alarm(football.getAlarmId()).apply {
      gameStart = 10; score = true; periodEnd = true; closeGame = true; redZone = true
    }, football)
    // Each flag gives one topic with the game id last, e.g. gameStart = 10 on game 42 gives
    // "game_start_10_42".
    assertEquals(setOf("game_start_10_42", "game_scores_42", "game_period_42", "game_close_42",
        "game_redzone_42"), push.topics)

    // Basketball game: Score and RedZone are left as they were; no start topic without gameStart.
    clearTopics()
    val basketball = Game(id = 43, leagueId = 3)
    // In league 3, scores and redzone must survive untouched, while start_0 goes because gameStart
    // is unset and close goes because closeGame is false.
    listOf("game_scores_43", "game_redzone_43", "game_start_0_43", "game_close_43")
        .forEach(push::subscribeToTopic)
    updateForAlarm(Alarm("game_43").apply { gameEnd = true; overtime = true }, basketball)
    assertEquals(setOf("game_scores_43", "game_redzone_43", "game_end_43", "game_ot_43"),
        push.topics)

    // Team: the team form of each topic.
    clearTopics()
    val team = Team(id = 7, leagueId = 1)
    push.subscribeToTopic("team_scores_7")
    updateForAlarm(Alarm(team.getAlarmId()).apply {
      gameStart = 60; gameEnd = true; redZone = true
    }, team)
    // team_scores_7 is dropped because score stays false.
    assertEquals(setOf("team_start_60_7", "team_end_7", "team_redzone_7"), push.topics)
  }

  @Test
  fun favoriteButtonsUpdateStoredFavoritesAndTheFavoriteTopic() {
    val team = Team(id = 2, leagueId = 1, shortName = "DEN")
    team.addAsFavorite()
    assertTrue(team.isFavorite)
    assertEquals(setOf(2), TeamRepo.favoriteIds)
    assertEquals(setOf("team_favorite_2"), push.topics)

    team.toggleFavorite()
    assertFalse(2 in TeamRepo.favoriteIds)
    assertEquals(emptySet<String>(), push.topics)

    team.toggleFavorite()
    assertEquals(setOf(2), TeamRepo.favoriteIds)
    assertEquals(setOf("team_favorite_2"), push.topics)
  }
}
