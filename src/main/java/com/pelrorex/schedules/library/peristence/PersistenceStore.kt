/*
 * Stores JSON strings in the settings table keyed by a string; the class overloads use the class
 * name as that key.
 */
package com.pelrorex.schedules.library.peristence

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelrorex.schedules.library.utils.JsonMoshi

/**
 * JSON snapshots in the settings table, one row per key; a class is stored under its name.
 */
object PersistenceStore : BaseDataSource() {

    fun <T> get(aClass: Class<T>): T? {
        val json = get(aClass.name) ?: return null
        // This is null when nothing is stored under the key, or when fromJson itself returns null.
        return JsonMoshi.moshi.adapter(aClass).fromJson(json)
    }

    fun get(key: String): String? {
        database.readableDatabase.rawQuery("SELECT json FROM settings WHERE class = ?", arrayOf(key)).use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
    }

    fun put(aClass: Class<*>, json: String) {
        put(aClass.name, json)
    }

    fun put(key: String, json: String) {
        val values = ContentValues()
        values.put("class", key)
        values.put("json", json)
        // Writing a key that already exists replaces its row when the table has a constraint on
        // it.
        database.writableDatabase.insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
