/*
 * Keeps games in the game table. Each row holds the whole game as Moshi JSON, with its ids,
 * status, week and start time copied into columns so SQL can filter and sort on them. Saves upsert
 * a batch in one transaction. Reads build a millisecond window or a team filter, run a query and
 * hand the cursor to readGames, which decodes the json column and closes the cursor. Several
 * queries join team to filter by ranked, favorite, conference, division or college-division teams,
 * and use DISTINCT so a game matched through both of its teams comes back once.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Conference
import com.pelrorex.schedules.library.model.Division
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.model.Week
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.JsonMoshi
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

object GameDataSource : BaseDataSource() {

    fun saveGame(game: Game) {
        saveGames(listOf(game))
    }

    fun getRankedGamesForDate(start: LocalDate, toSunday: Boolean): List<Game> {
        // The ids arrive as one string that is placed directly into the IN list. When the polls
        // give null, no query runs and an empty list comes back.
        val teamIds = ScheduleCache.getPolls().getAllPollIdsToString() ?: return emptyList()
        val startTime = start.toDateTimeAtStartOfDay()
        val s = startTime.millis.toString()
        // The window is inclusive at both ends: one week from the start of the given day with
        // toSunday, otherwise one day, so a game starting exactly at the end instant is included.
        val endTime = if(toSunday) startTime.plusWeeks(1) else startTime.plusDays(1)
        val e = endTime.millis.toString()
        val db = database.readableDatabase
        // Joining on home or away id matches a game twice when both of its teams are ranked;
        // DISTINCT collapses those rows into one.
        val queryString = "SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.id in (" + teamIds + ") ORDER BY start_time_ts asc"
        val c = db.rawQuery(queryString, arrayOf(s, e))
        return readGames(c, true)
    }

    fun getGameById(id: Int): Game? {
        return findGameById(id.toString())
    }

    fun saveGames(games: List<Game>) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            for (g in games) {
                val values = ContentValues()
                values.put("id", g.id)
                values.put("league_id", g.leagueId)
                values.put("home_id", g.homeId)
                values.put("away_id", g.awayId)
                values.put("status", g.status)
                values.put("week", g.week)
                values.put("start_time_ts",g.start.millis)
                // A fixed-pattern UTC text form is stored beside the millisecond timestamp.
                // getGameDates and getWeeks parse this text, while range queries compare the
                // number.
                values.put("start_time_str", g.start.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z"))
                values.put("json", JsonMoshi.moshi.adapter(Game::class.java).toJson(g))

                // The insert is tried first with CONFLICT_IGNORE, which returns -1 when no row is
                // inserted, as for an existing id. Only then is the row updated in place with the
                // new values.
                if (db.insertWithOnConflict("game", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1L){
                    db.update("game", values, "id=?", arrayOf(g.id.toString()))
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(TAG, "updateGames", e)
        } finally {
            db.endTransaction()
        }
        Log.i(TAG, "updateGames done " + games.size)
    }

    fun getGameDates(): List<LocalDate> {
        val db = database.readableDatabase
        val selectQuery = "SELECT start_time_str FROM game ORDER BY start_time_ts asc"
        val c = db.rawQuery(selectQuery, arrayOf())

        val dates = ArrayList<LocalDate>()
        // Each stored time is read in the app's time zone and reduced to its local day. Rows come
        // in start order, so the list holds each day once, ascending. Null or empty strings are
        // skipped.
        while (c.moveToNext()) {
            val start = c.getString(c.getColumnIndex("start_time_str"))
            if (!TextUtils.isEmpty(start)) {
                val dateTime = DateTime(start, AppUtils.dateTimeZone)
                val localDate = LocalDate(dateTime)
                if (!dates.contains(localDate)) {
                    dates.add(localDate)
                }
            }
        }

        c.close()
        return dates
    }

    /**
     * Returns the named weeks of the stored games in start order, each from its first to its last
     * game day in the app's time zone. Games with no week are left out.
     */
    fun getWeeks(): List<Week> {
        // Grouping by week takes the earliest and latest start text per week. All stored text uses
        // one fixed UTC pattern, so the text MIN and MAX agree with time order.
        val c = database.readableDatabase.rawQuery("SELECT week, MIN(start_time_str), MAX(start_time_str) FROM game WHERE week IS NOT NULL AND week != '' GROUP BY week ORDER BY MIN(start_time_ts) asc", arrayOf())
        val weeks = ArrayList<Week>()
        while (c.moveToNext()) {
            weeks.add(Week(c.getString(0), LocalDate(DateTime(c.getString(1), AppUtils.dateTimeZone)), LocalDate(DateTime(c.getString(2), AppUtils.dateTimeZone))))
        }
        c.close()
        return weeks
    }

    fun deleteGamesExceptLeague(leagueId: Int): Int {
        val db = database.writableDatabase
        // Returns the count of rows removed; rows whose league_id is NULL do not match != and
        // stay.
        return db.delete("game", "league_id!=?", arrayOf(leagueId.toString()))
    }

    fun deleteAllGames() {
        database.writableDatabase.delete("game", null, null)
    }

    fun getGamesOnDate(date: LocalDate): List<Game> {
        // getGamesBetween includes its end bound, so a game starting exactly at the next midnight
        // is returned for both days.
        return getGamesBetween(date, date.plusDays(1))
    }

    private fun readGames(c: Cursor, close: Boolean): List<Game> {
        val games = mutableListOf<Game>()
        while (c.moveToNext()) {
            // The column is looked up by name, so every query feeding this reader must select
            // json; both game.* and SELECT json do.
            val json = c.getString(c.getColumnIndex("json"))
            val game = JsonMoshi.moshi.adapter(Game::class.java).fromJson(json)
            if (game != null) {
                games += game
            } else {
                Log.e(TAG, "deserialization failed\n$json")
            }
        }

        if (close) c.close()
        return games
    }

    fun findGameById(gameId: String): Game? {
        val db = database.readableDatabase
        val selectQuery = "SELECT json FROM game WHERE id = ?"
        val c = db.rawQuery(selectQuery, arrayOf(gameId))
        return readGames(c, true).firstOrNull()
    }

    fun getGamesBetween(start: LocalDate, end: LocalDate): List<Game> {
        val db = database.readableDatabase
        // Both dates become the start of their day in Joda's default zone, and the range includes
        // both ends.
        val startTime = start.toDateTimeAtStartOfDay().millis
        val endTime = end.toDateTimeAtStartOfDay().millis
        val selectQuery = "SELECT json FROM game WHERE start_time_ts >= ? AND start_time_ts  <= ? ORDER BY start_time_ts asc"
        val c = db.rawQuery(selectQuery, arrayOf(startTime.toString(), endTime.toString()))
        return readGames(c, true)
    }

    fun getGamesForTeam(team: Team): List<Game> {
        val db = database.readableDatabase
        val selectQuery = "SELECT json FROM game WHERE home_id = ? OR away_id = ? ORDER BY start_time_ts asc"
        val c = db.rawQuery(selectQuery, arrayOf(team.id.toString(), team.id.toString()))
        return readGames(c, true)
    }

    fun getTeamGamesInRange(team: Team, start: LocalDate, numDays: Int): List<Game> {
        // For example, numDays 3 covers from the start of the start date through the start of the
        // day three days later.
        val end = start.plusDays(numDays)
        val db = database.readableDatabase
        val startTime = start.toDateTimeAtStartOfDay().millis
        val endTime = end.toDateTimeAtStartOfDay().millis
        val selectQuery = "SELECT json FROM game WHERE start_time_ts >= ? AND start_time_ts <= ? AND (home_id = ? OR away_id = ?) ORDER BY start_time_ts asc"
        val c = db.rawQuery(selectQuery, arrayOf(startTime.toString(), endTime.toString(), team.id.toString(), team.id.toString()))
        return readGames(c, true)
    }

    fun getGamesForCollegeDivision(collegeDivision: String,
                                   start: LocalDate,
                                   toSunday: Boolean): List<Game> {
        val startDate = start.toDateTimeAtStartOfDay()
        val s = startDate.millis.toString()
        val e = (if(toSunday) startDate.plusWeeks(1) else startDate.plusDays(1)).millis.toString()
        val db = database.readableDatabase
        // The comma after the team join adds conference as a cross join, and the WHERE clause
        // narrows it to each game's teams and their conferences.
        val queryString = "SELECT DISTINCT g.* FROM game AS g INNER JOIN team AS t, conference AS c WHERE (g.away_id = t.id OR g.home_id = t.id) AND t.conference_id = c.id AND c.college_division = ?  AND start_time_ts > ? AND start_time_ts <= ? ORDER BY start_time_ts asc"
        val c = db.rawQuery(queryString, arrayOf(collegeDivision, s, e))
        return readGames(c, true)
    }

    fun getGamesForConference(conference: Conference, start: LocalDate, toSunday: Boolean): List<Game> {
        val startDate = start.toDateTimeAtStartOfDay()
        val s = startDate.millis.toString()
        val e = (if(toSunday) startDate.plusWeeks(1) else startDate.plusDays(1)).millis.toString()
        val db = database.readableDatabase
        val queryString = "SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.conference_id = ? ORDER BY start_time_ts asc"
        val c = db.rawQuery(queryString, arrayOf(s, e, conference.id.toString()))
        return readGames(c, true)
    }

    fun getGamesForDivision(division: Division, start: LocalDate, toSunday: Boolean): List<Game> {
        val startDate = start.toDateTimeAtStartOfDay()
        val s = startDate.millis.toString()
        val e = (if(toSunday) startDate.plusWeeks(1) else startDate.plusDays(1)).millis.toString()
        val db = database.readableDatabase
        val queryString = "SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.division_id = ? ORDER BY start_time_ts asc"
        val c = db.rawQuery(queryString, arrayOf(s, e, division.id.toString()))
        return readGames(c, true)
    }

    fun getFavoriteGamesForDate(start: LocalDate, toSunday: Boolean): List<Game> {
        // When the favorites give null, no query runs and the result is empty.
        val teamIds = TeamFavorites.getAllTeamIdsToString() ?: return emptyList()
        val startDate = start.toDateTimeAtStartOfDay()
        val endDate = if(toSunday) startDate.plusWeeks(1) else startDate.plusDays(1)
        val e = endDate.millis.toString()
        val queryString = "SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.id IN (" + teamIds + ") ORDER BY start_time_ts asc"
        val db = database.readableDatabase
        val c = db.rawQuery(queryString, arrayOf(startDate.millis.toString(), e))
        return readGames(c, true)
    }

    fun deleteGame(id: Int): Int {
        val db = database.writableDatabase
        // Returns how many rows were deleted, which is 0 when no game has that id.
        return db.delete("game", "id=?", arrayOf(id.toString()))
    }

    const val TAG = "GameDataSource"
}
