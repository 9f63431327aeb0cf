/*
 * Opens the player stats section with stats.json removed and checks that the screen ends on its
 * empty view. The pager and the toolbar's sync layout are hidden, the title stays "Player Stats",
 * and the stats endpoint has been asked at least twice.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.fragments.idleUntil
import com.pelrorex.schedules.library.ui.fragments.openMainSection
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The stats screen's error path. The backend has no stats before the app first asks for them, and
 * the class has a sandbox of its own, so no stats fetched elsewhere can arrive in the cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp", instrumentedPackages = ["com.pelrorex.schedules.library.ui.stats"])
class PlayerStatsErrorTest {

    private lateinit var main: MainActivity
    private lateinit var fragment: Fragment

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        // Deleted before initialization, so neither startup nor a later request finds stats.
        File(TestApp.data, "stats.json").delete()
        InitializationTask.initialize()
    }

    private fun open() {
        // Keeps the activity and fragment that openMainSection returns, for use in the assertions.
        openMainSection(R.id.drawer_stats, "PlayerStatsLeadersFragment").let { main = it.first; fragment = it.second }
    }

    private fun pager() = fragment.requireView().findViewById<View>(ViewIds.viewPager)

    @Test
    fun withoutStatsFromTheServerTheScreenStopsSyncingAndShowsItsEmptyView() {
        open()
        // Polls until the empty view shows instead of idling for a fixed time.
        idleUntil("empty view shown") { fragment.requireView().findViewById<View>(ViewIds.emptyView).visibility == View.VISIBLE }
        assertEquals("No stats available right now", fragment.requireView().findViewById<TextView>(ViewIds.emptyView).text.toString())
        assertEquals(View.GONE, pager().visibility)
        assertEquals(View.GONE, main.findViewById<View>(ViewIds.toolbarSyncLayout).visibility)
        assertEquals("Player Stats", main.supportActionBar!!.title)
        // At least two stats requests were made before syncing stopped.
        assert(TestApp.backend.requests.count { it.startsWith("/req/stats") } >= 2)
    }
}
