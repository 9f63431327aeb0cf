/*
 * Stores leagues in the league table as an id plus Moshi JSON, upserting a batch in one
 * transaction. A cursor reader decodes each row back into a League. getLeague returns the first
 * decoded row, or null when the table is empty or no row decodes.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.model.League
import com.pelrorex.schedules.library.utils.JsonMoshi

object LeagueDataSource : BaseDataSource() {

    fun saveLeagues(leagues: List<League>) {
        val db = database.writableDatabase
        // Any exception rolls back the whole batch at endTransaction; it is logged and reported to
        // Crashlytics, not rethrown.
        db.beginTransaction()
        try {
            for (league in leagues) {
                val values = ContentValues()
                values.put("id", league.id)
                values.put("json", JsonMoshi.moshi.adapter(League::class.java).toJson(league))
                // replaceOrThrow swaps out an existing row with the same id, so saving a league
                // again keeps only the newest JSON.
                db.replaceOrThrow("league", null, values)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(TAG, "insertOrReplaceLeagues", e)
            Crashlytics.logException(e)
        } finally {
            db.endTransaction()
        }

        Log.i(TAG, "insertOrReplaceLeagues")
    }

    fun hasLeagues(): Boolean {
        val db = database.readableDatabase
        val selectQuery = "SELECT count(id) FROM league"
        val statement = db.compileStatement(selectQuery)
        // use closes the compiled statement after the single count is read, and any count above
        // zero gives true.
        return statement.use { it.simpleQueryForLong() } > 0L
    }

    fun deleteAllLeagues() {
        database.writableDatabase.delete("league", null, null)
    }

    fun getLeague(): League? {
        val db = database.readableDatabase
        val selectQuery = "SELECT * FROM league"
        val c = db.rawQuery(selectQuery, arrayOf())
        // The query has no ORDER BY, so when several leagues are stored, SQLite decides which one
        // comes first.
        return readLeagues(c, true).firstOrNull()
    }

    private fun readLeagues(c: Cursor, close: Boolean): List<League> {
        val leagues = mutableListOf<League>()
        while (c.moveToNext()) {
            val json = c.getString(c.getColumnIndex("json"))
            val league = JsonMoshi.moshi.adapter(League::class.java).fromJson(json)
            if (league != null) {
                leagues += league
            } else {
                Log.e(TAG, "deserialization failed\n$json")
            }
        }

        if (close) c.close()
        return leagues
    }

    const val TAG = "LeagueDataSource"
}
