/*
 * Keeps game and team alarms as rows of the shared database, writing them in saveAlarm and turning
 * rows back into Alarm objects in readAlarm. Each reader holds its cursor inside use, so the
 * cursor is closed even when the loop returns from inside the block. Writes are single statements
 * with no transaction, and lookups and deletes match on compound_id.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelrorex.schedules.library.model.Alarm

/**
 * The alarm table: one row per game or team alarm, keyed by its compound id ("game_12").
 */
object AlarmRepository : BaseDataSource() {

    /**
     * Alarms whose game or team is no longer stored are left out.
     */
    fun getAlarms(): List<Alarm> {
        database.readableDatabase.rawQuery("SELECT * FROM alarm", arrayOf()).use { c ->
            val alarms = mutableListOf<Alarm>()
            while (c.moveToNext()) {
                // readAlarm gives null when alarmableFromId cannot resolve the stored id, so such
                // rows are skipped without stopping the loop.
                readAlarm(c)?.let { alarms.add(it) }
            }
            return alarms
        }
    }

    fun getAlarmIds(): List<String> {
        database.readableDatabase.rawQuery("SELECT compound_id FROM alarm", arrayOf()).use { c ->
            val ids = mutableListOf<String>()
            while (c.moveToNext()) {
                ids.add(c.getString(0))
            }
            return ids
        }
    }

    fun getAlarm(id: String): Alarm? {
        database.readableDatabase.rawQuery("SELECT * FROM alarm WHERE compound_id = ?", arrayOf(id)).use { c ->
            return if (c.moveToFirst()) readAlarm(c) else null
        }
    }

    fun saveAlarm(alarm: Alarm) {
        val values = ContentValues()
        values.put("compound_id", alarm.alarmable.alarmId)
        // An unset start is written as -1, and readAlarm turns any negative value back into null:
        // null becomes -1, then null again, while 0 stays 0.
        values.put("game_start", alarm.gameStart ?: -1)
        // The flags are stored as integers, and readAlarm reads each one as true only when its
        // column holds exactly 1.
        values.put("score", alarm.score)
        values.put("game_end", alarm.gameEnd)
        values.put("period_end", alarm.periodEnd)
        values.put("close_game", alarm.closeGame)
        values.put("overtime", alarm.overtime)
        values.put("lead_change", alarm.leadChange)
        values.put("red_zone", alarm.redZone)
        // With CONFLICT_REPLACE, a row that breaks a unique or primary-key constraint replaces the
        // old row instead of making the insert fail.
        database.writableDatabase.insertWithOnConflict("alarm", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun removeAlarm(id: String) {
        database.writableDatabase.delete("alarm", "compound_id = ?", arrayOf(id))
    }

    fun clearAll() {
        // A null where clause deletes every row in the table.
        database.writableDatabase.delete("alarm", null, null)
    }

    private fun readAlarm(c: Cursor): Alarm? {
        // getColumnIndexOrThrow throws if the column is missing, so a schema without compound_id
        // fails here instead of returning null.
        val alarmable = Alarm.alarmableFromId(c.getString(c.getColumnIndexOrThrow("compound_id"))) ?: return null
        val alarm = Alarm(alarmable)
        alarm.gameStart = c.getInt(c.getColumnIndexOrThrow("game_start")).takeIf { it >= 0 }
        alarm.score = c.getInt(c.getColumnIndexOrThrow("score")) == 1
        alarm.gameEnd = c.getInt(c.getColumnIndexOrThrow("game_end")) == 1
        alarm.periodEnd = c.getInt(c.getColumnIndexOrThrow("period_end")) == 1
        alarm.closeGame = c.getInt(c.getColumnIndexOrThrow("close_game")) == 1
        alarm.overtime = c.getInt(c.getColumnIndexOrThrow("overtime")) == 1
        alarm.leadChange = c.getInt(c.getColumnIndexOrThrow("lead_change")) == 1
        alarm.redZone = c.getInt(c.getColumnIndexOrThrow("red_zone")) == 1
        return alarm
    }
}
