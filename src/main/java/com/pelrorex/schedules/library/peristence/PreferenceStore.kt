/*
 * Wraps the default SharedPreferences of the app context to read and write strings.
 */
package com.pelrorex.schedules.library.peristence

import android.preference.PreferenceManager
import com.pelrorex.schedules.library.SportsApp

/**
 * Small values kept in the app's default SharedPreferences.
 */
object PreferenceStore {
    private val preferences
        get() = PreferenceManager.getDefaultSharedPreferences(SportsApp.app)

    fun stringForKey(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        // apply commits to memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply()
    }
}
