/*
 * Owns the app's SQLite database, which is named after the package and uses schema version 23. It
 * exposes one shared helper that DAOs use once initialize has run. A fresh install gets all seven
 * tables from onCreate, while onUpgrade applies cumulative steps based on the old version. The
 * version-23 step reads favorites from the old team table before rebuilding five other tables.
 */
package com.selterex.library.base.persistence.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SQLite(ctx: Context, dbName: String) : SQLiteOpenHelper(
        ctx, dbName, null, 23) {

    companion object {
        /**
         * Reading this before initialize throws, because it is a lateinit property.
         */
        lateinit var helper: SQLite

        fun initialize(ctx: Context) {
            // Calling initialize again replaces the helper with a new instance that opens the same
            // database name.
            helper = SQLite(ctx, ctx.packageName + ".db")
        }
    }

    private fun migrateTeamFavorites(db: SQLiteDatabase) {
        val favoriteTeamIds = mutableListOf<Int>()
        // This must run before the team table is dropped, because the favorite column is lost with
        // it.
        val cursor = db.rawQuery("SELECT id FROM team WHERE favorite = 1", arrayOf())
        while (cursor.moveToNext()) {
            favoriteTeamIds.add(cursor.getInt(cursor.getColumnIndex("id")))
        }
        cursor.close()

        if (favoriteTeamIds.isNotEmpty()) {
            // The id list goes to an IO coroutine, so the upgrade does not wait for it, and
            // nothing here observes its result.
            CoroutineScope(Dispatchers.IO).launch {
                MigrateTeamFavorites(favoriteTeamIds)
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Create the tables needed for the SQLite instance
        // NOTE on existing tables: favorite no longer exists in team table
        db.execSQL("create table league ( id integer not null primary key," +
                "json text );")
        db.execSQL("create table division ( id integer not null primary key,conference_id " +
                "integer,json text );")
        db.execSQL("create table conference ( id integer not null primary key,college_division " +
                "text,json text );")
        db.execSQL("create table game ( id integer not null primary key,league_id integer," +
                "home_id integer,away_id integer,status text,start_time_ts integer," +
                "start_time_str text,week text,json text );")
        db.execSQL("create table team ( id integer not null primary key,conference_id integer," +
                "division_id integer,name text,short_name text,temporary integer,json text );")
        db.execSQL("create table settings ( class text not null unique,json text );")
        db.execSQL("create table alarm ( compound_id text unique,game_start " +
                "integer,score integer,game_end integer,period_end integer," +
                "close_game integer,overtime integer,lead_change integer," +
                "red_zone integer );")

    }

    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Steps run in order, and each one applies when oldVersion is below its threshold. For
     * example, from version 15 the settings step is skipped, the alarm table is created, and then
     * the version-23 step runs. Settings and alarm data survive the version-23 rebuild.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 14) {
            db.execSQL("create table settings ( class text not null unique,json text );")
        }

        if (oldVersion < 18) {
            db.execSQL("create table alarm ( compound_id text unique,game_start " +
                    "integer,score integer,game_end integer,period_end integer," +
                    "close_game integer,overtime integer,lead_change integer," +
                    "red_zone integer );")
        }

        // Version 23: hand the favorite team ids to a migration, then recreate the
        // team, game, conference, division and league tables
        if (oldVersion < 23) {
            migrateTeamFavorites(db)

            // Dropping removes all rows of these five tables, and the recreated team table has no
            // favorite column.
            db.execSQL("DROP TABLE team")
            db.execSQL("DROP TABLE game")
            db.execSQL("DROP TABLE conference")
            db.execSQL("DROP TABLE division")
            db.execSQL("DROP TABLE league")

            db.execSQL("create table game ( id integer not null primary key,league_id integer," +
                    "home_id integer,away_id integer,status text,start_time_ts integer," +
                    "start_time_str text,week text,json text );")
            db.execSQL("create table team ( id integer not null primary key,conference_id integer," +
                    "division_id integer,name text,short_name text,temporary " +
                    "integer,json text );")
            db.execSQL("create table league ( id integer not null primary key," +
                    "json text );")
            db.execSQL("create table division ( id integer not null primary key,conference_id " +
                    "integer,json text );")
            db.execSQL("create table conference ( id integer not null primary key,college_division " +
                    "text,json text );")
        }
    }
}
