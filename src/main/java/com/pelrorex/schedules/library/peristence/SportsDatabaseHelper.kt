/*
 * Creates and upgrades the SQLite schema for the sports data: league, division, conference, game
 * and team tables that hold JSON plus filter columns, along with settings and alarm tables.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is below
 * 23. The upgrade steps are cumulative, so a database at any older version runs every step above
 * it. The companion keeps one shared helper, named after the app package.
 */
package com.pelrorex.schedules.library.peristence

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.notification.GameNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SportsDatabaseHelper(dbName: String)
    : SQLiteOpenHelper(SportsApp.app, dbName, null, 23) {

    override fun onOpen(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Each block tests the old version on its own, so a database at version 13 runs all three
        // blocks in order.
        if (oldVersion < 14) {
            db.execSQL("create table settings ( class text not null unique,json text );")
        }

        if (oldVersion < 18) {
            db.execSQL("create table alarm ( compound_id text unique,game_start integer,score integer,game_end integer,period_end integer,close_game integer,overtime integer,lead_change integer,red_zone integer );")
        }

        if (oldVersion < 23) {
            // Favorite ids have to be read before team is dropped, because the recreated team
            // table has no favorite column.
            migrateFavoriteTeams(db)

            // drop and recreate the data tables
            db.execSQL("DROP TABLE team")
            db.execSQL("DROP TABLE game")
            db.execSQL("DROP TABLE conference")
            db.execSQL("DROP TABLE division")
            db.execSQL("DROP TABLE league")

            // Cached game, team, conference, division and league data is discarded rather than
            // migrated. These tables come back empty in the same layout onCreate uses, while
            // settings and alarm keep their rows.
            db.execSQL("create table game ( id integer not null primary key,league_id integer,home_id integer,away_id integer,status text,start_time_ts integer,start_time_str text,week text,json text );")
            db.execSQL("create table team ( id integer not null primary key,conference_id integer,division_id integer,name text,short_name text,temporary integer,json text );")
            db.execSQL("create table league ( id integer not null primary key,json text );")
            db.execSQL("create table division ( id integer not null primary key,conference_id integer,json text );")
            db.execSQL("create table conference ( id integer not null primary key,college_division text,json text );")
        }
    }

    private fun migrateFavoriteTeams(db: SQLiteDatabase) {
        // before removing the favorite flag, get those teams so we can add all their IDs to the settings object
        val favoriteTeamQuery = db.rawQuery("SELECT id FROM team WHERE favorite = 1", arrayOf())
        val favoriteTeamIds = mutableListOf<Int>()
        while (favoriteTeamQuery.moveToNext()) {
            favoriteTeamIds.add(favoriteTeamQuery.getInt(favoriteTeamQuery.getColumnIndex("id")))
        }
        favoriteTeamQuery.close()

        // With no favorites, nothing is written and existing TeamFavorites stay as they are.
        if(favoriteTeamIds.isEmpty()){
            return
        }

        // save these team ids on the favorites object
        CoroutineScope(Dispatchers.Default).launch {
            delay(2000)
            TeamFavorites.teamIds = favoriteTeamIds.toMutableSet()
            TeamFavorites.save()
            GameNotifier.notifyLoaded()
        }
    }

    /**
     * A new database gets all seven tables directly at version 23, so onUpgrade never runs for it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table league ( id integer not null primary key,json text );")
        db.execSQL("create table division ( id integer not null primary key,conference_id integer,json text );")
        db.execSQL("create table conference ( id integer not null primary key,college_division text,json text );")
        db.execSQL("create table game ( id integer not null primary key,league_id integer,home_id integer,away_id integer,status text,start_time_ts integer,start_time_str text,week text,json text );")
        db.execSQL("create table team ( id integer not null primary key,conference_id integer,division_id integer,name text,short_name text,temporary integer,json text );")
        db.execSQL("create table settings ( class text not null unique,json text );")
        db.execSQL("create table alarm ( compound_id text unique,game_start integer,score integer,game_end integer,period_end integer,close_game integer,overtime integer,lead_change integer,red_zone integer );")
    }

    companion object {
        private var instance: SportsDatabaseHelper? = null

        /**
         * The helper is built on the first call using the SportsApp context, and every later call
         * returns that same instance.
         */
        fun getInstance(): SportsDatabaseHelper {
            if (instance == null) {
                val dbName = SportsApp.app.packageName + ".db"
                instance = SportsDatabaseHelper(dbName)
            }
            return instance!!
        }
    }

}
