/*
 * Exercises AlarmDao against the app's SQLite database under Robolectric. The first test saves,
 * reads back, replaces by id and deletes alarms. The second test writes a schema-version-22
 * database by hand, closes SQLite.helper so the file can be replaced, then re-initialises and
 * opens the helper so the upgrade runs. Because the upgrade subscribes favorite topics
 * asynchronously, the test polls for them before asserting. Both tests share the FirebaseMessaging
 * singleton, which is cleared before each test.
 */
package com.selterex.library.base.persistence.sqlite

import com.google.firebase.messaging.FirebaseMessaging
import com.selterex.library.base.model.Alarm
import com.selterex.library.base.repository.TeamRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmDaoTest {

  @Before
  fun clearTopics() {
    FirebaseMessaging.getInstance().let { fm -> fm.topics.forEach(fm::unsubscribeFromTopic) }
  }

  /**
   * A set of ids, so the checks do not depend on the row order getAllAlarms returns.
   */
  private fun ids() = AlarmDao.getAllAlarms().map { it.id }.toSet()

  @Test
  fun savesReadsAndDeletesAlarmsInTheAppDatabase() {
    AlarmDao.saveAlarm(Alarm("game_42").apply { gameStart = 30; score = true; redZone = true })
    AlarmDao.saveAlarm(Alarm("team_7").apply { gameEnd = true })
    AlarmDao.saveAlarm(Alarm("game_43").apply { overtime = true })

    // associateBy would hide a duplicate id, which is why the replacement check below counts rows
    // with filter.
    val read = AlarmDao.getAllAlarms().associateBy { it.id }
    assertEquals(setOf("game_42", "team_7", "game_43"), read.keys)
    read.getValue("game_42").let {
      assertEquals(30, it.gameStart)
      assertTrue(it.score && it.redZone)
      assertFalse(it.gameEnd || it.periodEnd || it.overtime || it.closeGame || it.leadChange)
    }
    read.getValue("team_7").let {
      // A gameStart that was never set must read back as null, not 0.
      assertNull(it.gameStart)
      assertTrue(it.gameEnd)
      // The team id is expected to come from the "team_7" id itself.
      assertEquals(7, it.teamId)
    }

    // Saving the same id again replaces the row.
    AlarmDao.saveAlarm(Alarm("game_42").apply { closeGame = true })
    val replaced = AlarmDao.getAllAlarms().filter { it.id == "game_42" }
    assertEquals(1, replaced.size)
    assertTrue(replaced[0].closeGame)
    // Nothing from the first save survives, so the row is replaced whole, not merged.
    assertFalse(replaced[0].score)
    assertNull(replaced[0].gameStart)

    AlarmDao.deleteAlarm("game_42")
    assertEquals(setOf("team_7", "game_43"), ids())
    // An empty list must remove nothing.
    AlarmDao.remove(emptyList())
    assertEquals(setOf("team_7", "game_43"), ids())
    // An id with no row ("game_99") must be ignored while the existing one is still removed.
    AlarmDao.remove(listOf("game_43", "game_99"))
    assertEquals(setOf("team_7"), ids())
    AlarmDao.deleteAll()
    assertEquals(emptySet<String>(), ids())
  }

  @Test
  fun upgradeFromVersion22HandsOldFavoriteTeamsOn() {
    val app = RuntimeEnvironment.getApplication()
    val name = app.packageName + ".db"
    // The open helper is closed first so deleting the file and reopening later sees the hand-built
    // database.
    SQLite.helper.close()
    app.deleteDatabase(name)
    app.openOrCreateDatabase(name, 0, null).apply {
      execSQL("create table team ( id integer not null primary key,favorite integer,json text );")
      execSQL("create table game ( id integer not null primary key,json text );")
      execSQL("create table conference ( id integer not null primary key,json text );")
      execSQL("create table division ( id integer not null primary key,json text );")
      execSQL("create table league ( id integer not null primary key,json text );")
      execSQL("create table settings ( class text not null unique,json text );")
      execSQL("create table alarm ( compound_id text unique,game_start integer,score integer," +
          "game_end integer,period_end integer,close_game integer,overtime integer," +
          "lead_change integer,red_zone integer );")
      // Teams 1 and 3 are flagged favorite and team 2 is not, so only favorites {1, 3} and their
      // topics should come out of the upgrade.
      execSQL("insert into team (id, favorite) values (1, 1), (2, 0), (3, 1)")
      execSQL("insert into alarm (compound_id, game_start, score) values ('team_4', 10, 1)")
      // Setting the version stores it in the file, so the helper finds an older schema and
      // upgrades when it opens.
      version = 22
      close()
    }

    SQLite.initialize(app)
    // Opening the database is what runs the upgrade.
    SQLite.helper.writableDatabase

    // The favorites are handed on in a coroutine on Dispatchers.IO: wait for its result.
    val topics = setOf("team_favorite_1", "team_favorite_3")
    // Polls every 10 ms for up to 20 s; the assertions after the loop still fail if time runs out.
    val deadline = System.currentTimeMillis() + 20_000
    while (!FirebaseMessaging.getInstance().topics.containsAll(topics) &&
        System.currentTimeMillis() < deadline) {
      Thread.sleep(10)
    }
    assertTrue(FirebaseMessaging.getInstance().topics.containsAll(topics))
    assertFalse("team_favorite_2" in FirebaseMessaging.getInstance().topics)
    assertEquals(setOf(1, 3), TeamRepo.favoriteIds)
    // The alarm table is kept.
    assertEquals(listOf(10), AlarmDao.getAllAlarms().map { it.gameStart })
  }
}
