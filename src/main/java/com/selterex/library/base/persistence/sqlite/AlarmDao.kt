/*
 * Stores alarms in the SQLite "alarm" table through the shared SQLite.helper, which must be
 * initialized first. Booleans are kept as 1 or 0 and a missing gameStart as -1, and readAlarms
 * reverses both mappings when loading rows. Saves run inside one transaction with replace
 * semantics keyed on the unique compound_id, so saving an existing id overwrites its row.
 */
package com.selterex.library.base.persistence.sqlite

import android.content.ContentValues
import android.database.Cursor
import com.selterex.library.base.model.Alarm
import timber.log.Timber

object AlarmDao {
    /**
     * Consumes the cursor and closes it, so callers must not use it afterwards.
     */
    private fun readAlarms(cursor: Cursor) : List<Alarm> {
        val alarms = mutableListOf<Alarm>()
        while (cursor.moveToNext()) {
            val gameStart = cursor.getInt(cursor.getColumnIndex("game_start"))
            val alarmId = cursor.getString(cursor.getColumnIndex("compound_id"))
            val alarm = Alarm(alarmId)
            // -1 is the stored marker for a null gameStart, written by insertAlarms.
            alarm.gameStart = if(gameStart == -1) null else gameStart
            alarm.score = cursor.getInt(cursor.getColumnIndex("score")) == 1
            alarm.gameEnd = cursor.getInt(cursor.getColumnIndex("game_end")) == 1
            alarm.periodEnd = cursor.getInt(cursor.getColumnIndex("period_end")) == 1
            alarm.closeGame = cursor.getInt(cursor.getColumnIndex("close_game")) == 1
            alarm.overtime = cursor.getInt(cursor.getColumnIndex("overtime")) == 1
            alarm.leadChange = cursor.getInt(cursor.getColumnIndex("lead_change")) == 1
            alarm.redZone = cursor.getInt(cursor.getColumnIndex("red_zone")) == 1
            alarms.add(alarm)
        }
        cursor.close()
        return alarms
    }

    private fun insertAlarms(alarms: List<Alarm>) {
        val db = SQLite.helper.writableDatabase

        // All rows in the batch commit together or not at all.
        db.beginTransaction()

        try {
            for(alarm in alarms) {
                val values = ContentValues()
                values.put("compound_id", alarm.id)
                values.put("game_start", alarm.gameStart ?: -1)
                values.put("score", if(alarm.score) 1 else 0)
                values.put("game_end", if(alarm.gameEnd) 1 else 0)
                values.put("period_end", if(alarm.periodEnd) 1 else 0)
                values.put("close_game", if(alarm.closeGame) 1 else 0)
                values.put("overtime", if(alarm.overtime) 1 else 0)
                values.put("lead_change", if(alarm.leadChange) 1 else 0)
                values.put("red_zone", if(alarm.redZone) 1 else 0)

                // Because compound_id is unique, replace removes any row with the same id before
                // inserting the new one.
                db.replaceOrThrow("alarm", null, values)
            }

            db.setTransactionSuccessful()
        }
        catch (ex: Exception) {
            Timber.e(ex, "insertOrReplaceAlarms")
        }
        finally {
            db.endTransaction()
        }
    }

    fun getAllAlarms(): List<Alarm> {
        val db = SQLite.helper.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM alarm", arrayOf())
        return readAlarms(cursor)
    }

    fun deleteAlarm(compoundId: String) {
        val db = SQLite.helper.writableDatabase
        db.delete("alarm", "compound_id=?", arrayOf(compoundId))
    }

    fun remove(compoundIds: List<String>) {
        val db = SQLite.helper.writableDatabase
        // Builds one placeholder per id. For example, ["a","b"] gives "compound_id IN (?,?)",
        // bound to "a" and "b".
        val placeholders = compoundIds.joinToString(",") { "?" }
        db.delete("alarm", "compound_id IN ($placeholders)", compoundIds.toTypedArray())
    }

    fun deleteAll() {
        val db = SQLite.helper.writableDatabase
        db.delete("alarm", "compound_id!=?", arrayOf(""))
    }

    fun saveAlarm(alarm: Alarm) {
        insertAlarms(listOf(alarm))
    }
}
