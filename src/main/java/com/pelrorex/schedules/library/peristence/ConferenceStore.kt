/*
 * Stores conferences as JSON rows and parses them back through one Moshi adapter. replace writes a
 * whole list in one transaction, and the readers parse every row again on each call.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import com.pelrorex.schedules.library.model.Conference
import com.pelrorex.schedules.library.utils.JsonMoshi

/**
 * The conference table: each row holds the whole Conference as JSON, with its college division
 * copied out for the game queries.
 */
object ConferenceStore : BaseDataSource() {
    /**
     * A getter, so the adapter is fetched from JsonMoshi each time it is used.
     */
    private val adapter get() = JsonMoshi.moshi.adapter(Conference::class.java)

    /**
     * Rows whose ids are not in the list are kept; only deleteAll removes them.
     */
    fun replace(conferences: List<Conference>) {
        val db = database.writableDatabase
        // If replaceOrThrow throws, endTransaction runs without the success mark, so none of this
        // batch's rows are saved.
        db.beginTransaction()
        try {
            conferences.forEach { conference ->
                val values = ContentValues()
                values.put("id", conference.id)
                values.put("college_division", conference.collegeDivision)
                values.put("json", adapter.toJson(conference))
                db.replaceOrThrow("conference", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun deleteAll() {
        database.writableDatabase.delete("conference", null, null)
    }

    fun loadConferences(): List<Conference> {
        database.readableDatabase.rawQuery("SELECT json FROM conference ORDER BY id", arrayOf()).use { c ->
            val conferences = mutableListOf<Conference>()
            while (c.moveToNext()) {
                // Rows whose JSON parses to null are skipped.
                adapter.fromJson(c.getString(0))?.let { conferences.add(it) }
            }
            return conferences
        }
    }

    /**
     * Loads and parses every conference, then takes the first with a matching id, or null.
     */
    fun getConferenceById(id: Int): Conference? = loadConferences().firstOrNull { it.id == id }
}
