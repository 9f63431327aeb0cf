/*
 * Stores teams in the SQLite "team" table and reads them back. Each row keeps a few plain columns
 * that queries can filter and order on, plus the whole Team serialized by Moshi in the json
 * column. Every read query selects only json and rebuilds Team objects through readTeams.
 * replaceTeams writes a batch, clearTeams empties the table, and the getters look up by id or by
 * short name, or list all teams.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.utils.JsonMoshi
import java.util.Locale

object TeamDataSource : BaseDataSource() {
    fun replaceTeams(teams: List<Team>) {
        val wd = database.writableDatabase
        // All rows go in one transaction. If any serialization or replaceOrThrow throws, the
        // exception is logged, setTransactionSuccessful is skipped, and endTransaction rolls back
        // the whole batch, so the table keeps its earlier contents. The info log below runs in
        // both cases.
        wd.beginTransaction()
        try {
            teams.forEach { team ->
                val values = ContentValues()
                values.put("id", team.id)
                values.put("conference_id", team.conferenceId)
                values.put("division_id", team.divisionId)
                values.put("name", team.name)
                values.put("short_name", team.shortName)
                values.put("temporary", team.temporary)
                values.put("json", JsonMoshi.moshi.adapter(Team::class.java).toJson(team))
                // A row that conflicts with an existing one on a unique constraint replaces it
                // instead of failing.
                wd.replaceOrThrow("team", null, values)
            }
            wd.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e("TeamDataSource", "insertOrReplaceTeams", e)
        } finally {
            wd.endTransaction()
        }
        Log.i("TeamDataSource", "insertOrReplaceTeams")
    }

    fun clearTeams() {
        val wd = database.writableDatabase
        // Deletes every row: there is no where clause and no transaction.
        wd.delete("team", null, null)
    }

    private fun readTeams(cursor: Cursor, closeCursor: Boolean = true): List<Team> {
        val teams: MutableList<Team> = ArrayList()
        // Rows whose json parses to null are logged and skipped, so the result can be shorter than
        // the cursor. The cursor is closed at the end unless the caller passes false.
        while (cursor.moveToNext()) {
            val teamJson = cursor.getString(cursor.getColumnIndex("json"))
            val team = JsonMoshi.moshi.adapter(Team::class.java).fromJson(teamJson)
            if (team != null) {
                teams.add(team)
            } else {
                Log.e("TeamDataSource", "deserialization failed\n$teamJson")
            }
        }
        if (closeCursor) {
            cursor.close()
        }
        return teams
    }

    fun getTeamById(id: Int): Team? {
        val db = database.writableDatabase
        // The id is bound as its decimal string, so 12 becomes "12". firstOrNull gives null when
        // no row matches.
        val cursor = db.rawQuery("SELECT json FROM team WHERE id=?", arrayOf("$id"))
        return readTeams(cursor).firstOrNull()
    }

    fun getTeamByShortName(shortName: String): Team? {
        val db = database.writableDatabase
        // Only rows whose short_name equals the argument upper-cased (locale-neutral) match.
        val cursor = db.rawQuery("SELECT json FROM team WHERE short_name=?", arrayOf(shortName.uppercase(Locale.ROOT)))
        return readTeams(cursor).firstOrNull()
    }

    fun getTeams(includeTemporary: Boolean): List<Team> {
        var sql = "SELECT json FROM team"
        if (!includeTemporary) {
            sql += " WHERE temporary != 1"
        }
        // Ordering uses the stored name column, not a field of the rebuilt Team.
        sql += " ORDER BY name ASC"
        val db = database.writableDatabase
        val cursor = db.rawQuery(sql, emptyArray())
        return readTeams(cursor)
    }
}
