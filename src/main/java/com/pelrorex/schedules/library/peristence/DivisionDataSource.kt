/*
 * Stores divisions in the division table, where each row keeps the id and conference id as query
 * columns and the whole object as Moshi JSON. Reads by conference or by id turn that JSON back
 * into Division objects through one shared cursor reader, which closes the cursor when asked.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.model.Division
import com.pelrorex.schedules.library.utils.JsonMoshi

object DivisionDataSource : BaseDataSource() {

    fun saveDivisions(divisions: List<Division>) {
        // All rows go in one transaction. If any replace throws, the catch skips
        // setTransactionSuccessful, so endTransaction rolls back the whole batch, and the error is
        // logged and reported rather than rethrown.
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            for (division in divisions) {
                val values = ContentValues()
                values.put("id", division.id)
                values.put("conference_id", division.conferenceId)
                values.put("json", JsonMoshi.moshi.adapter(Division::class.java).toJson(division))
                // replaceOrThrow removes any row with the same id before inserting, so saving a
                // division twice keeps only the newer copy.
                db.replaceOrThrow("division", null, values)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(TAG, "insertOrReplaceDivisions", e)
            Crashlytics.logException(e)
        } finally {
            db.endTransaction()
        }

        Log.i(TAG, "insertOrReplaceDivisions")
    }

    fun getDivisionsByConferenceId(conferenceId: Int): List<Division> {
        val db = database.readableDatabase
        val selectQuery = "SELECT * FROM division WHERE conference_id=?"
        val c = db.rawQuery(selectQuery, arrayOf("" + conferenceId))
        return readDivisions(c, true)
    }

    fun deleteAllDivisions() {
        database.writableDatabase.delete("division", null, null)
    }

    private fun readDivisions(c: Cursor, close: Boolean): List<Division> {
        val divisions = mutableListOf<Division>()
        while (c.moveToNext()) {
            // Rows whose JSON decodes to null are logged and left out, so the list can be shorter
            // than the row count.
            val json = c.getString(c.getColumnIndex("json"))
            val division = JsonMoshi.moshi.adapter(Division::class.java).fromJson(json)
            if (division != null) {
                divisions += division
            } else {
                Log.e(TAG, "deserialization failed\n$json")
            }
        }

        if (close) c.close()
        return divisions
    }

    fun getDivisionById(id: Int): Division? {
        val db = database.readableDatabase
        val selectQuery = "SELECT * FROM division WHERE id = ?"
        val c = db.rawQuery(selectQuery, arrayOf("" + id))
        val divisions = readDivisions(c, true)
        // With no matching row the reader returns an empty list, so the result is null; id is the
        // primary key, so at most one row can match.
        return if (divisions.isEmpty()) null else divisions.first()
    }

    const val TAG = "DivisionDataSource"
}
