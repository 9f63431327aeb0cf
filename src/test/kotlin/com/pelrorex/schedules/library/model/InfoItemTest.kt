/*
 * Follows the first-run hint bubbles across app restarts. Each hint appears after a delay on its
 * own screen, goes away when tapped, and is not shown again once it has been recorded. hints
 * advances the looper clock and then reads the texts of the visible InfoView children of the
 * coordinator layout. Main and game screens are started through AppScreen and closed after each
 * test.
 */
package com.pelrorex.schedules.library.model

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.views.InfoView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class InfoItemTest {

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        // The screens need initialized data before they start.
        InitializationTask.initialize()
    }

    /** Texts of the shown hint bubbles after [seconds]. */
    private fun hints(activity: Activity, seconds: Long): List<String> {
        // Calls on the same activity add up: hints(first, 5) and then hints(first, 1) show the
        // menu hint appearing between 5 and 6 seconds after start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        val root = activity.findViewById<ViewGroup>(ViewIds.coordinatorLayout)
        // Only direct children of the coordinator layout are read, and views that are not InfoView
        // are skipped.
        return (0 until root.childCount).mapNotNull { root.getChildAt(it) as? InfoView }
            .filter { it.visibility == View.VISIBLE }.map { it.findViewById<TextView>(ViewIds.textView).text.toString() }
    }

    private fun main() = AppScreen.start(MainActivity::class.java).get()
    private fun game() = AppScreen.start(GameActivity::class.java,
        Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameActivity::class.java).putExtra("gid", 1)).get()

    @Test
    fun hintsShowOnceEachInTheirOrderAndAreGoneOnceTapped() {
        val first = main()
        assertEquals(emptyList<String>(), hints(first, 5))
        assertEquals(listOf("Tap here for standings, stats, news and settings"), hints(first, 1))
        val bubble = first.findViewById<View>(ViewIds.infoLayout)
        // Tapping the bubble records the hint as seen.
        bubble.performClick()
        assertEquals(emptyList<String>(), hints(first, 1))

        // the menu hint was recorded: the next main screen waits for the game screen's hint
        TestApp.restart()
        // Seven seconds on the main screen with nothing shown: the next hint in order belongs to
        // the game screen.
        assertEquals(emptyList<String>(), hints(main(), 7))
        // The game hint's wording depends on the showLogos setting.
        val logoHint = if (Settings.get.showLogos) "Tap a team logo to see its schedule" else "Tap a team name to see its schedule"
        assertEquals(listOf(logoHint), hints(game(), 3))
        // Once the game hint has been shown, the main screen moves on to the filter hint.
        assertEquals(listOf("Tap here to filter games by team or division"), hints(main(), 6))

        TestApp.restart()
        // On the third start all three hints are recorded, so neither screen shows one.
        assertEquals(emptyList<String>(), hints(main(), 7))
        assertEquals(emptyList<String>(), hints(game(), 4))
    }
}
