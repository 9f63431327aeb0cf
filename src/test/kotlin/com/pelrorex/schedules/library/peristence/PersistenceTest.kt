/*
 * Checks on Robolectric that the database helper creates all of the app's tables and that settings
 * saved through the model read back through DataStore, each test starting from TestApp.reset.
 */
package com.pelrorex.schedules.library.peristence

import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.utils.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistenceTest {

    @Before
    fun setUp() {
        TestApp.reset()
    }

    @Test
    fun databaseHelperCreatesItsTables() {
        // reset cleared the helper's static instance, so this opens the database, and creates its
        // tables, anew.
        val db = SportsDatabaseHelper.getInstance().readableDatabase
        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        // containsAll rather than equality: SQLite and Android can list tables of their own as
        // well.
        assertTrue(tables.toString(), tables.containsAll(listOf("league", "division", "conference", "game", "team", "settings", "alarm")))
    }

    @Test
    fun settingsSavedThroughDataStoreReadBack() {
        Settings.get.darkTheme = true
        Settings.get.timeZone = "America/Los_Angeles"
        Settings.save()

        // Reads what was stored, not the Settings.get object that was just changed.
        val stored = DataStore.settings!!
        assertTrue(stored.darkTheme)
        assertEquals("America/Los_Angeles", stored.timeZone)
    }
}
