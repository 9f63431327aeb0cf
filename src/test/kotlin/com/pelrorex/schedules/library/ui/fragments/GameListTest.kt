/*
 * Robolectric tests of the day's game list in MainActivity. They cover the toolbar arrows moving
 * between days with games, a GameListFragment marked visible before it has a view, a GameView row
 * bound again with odds, and a live game's score changing through the refresh. Each test resets
 * TestApp, fixes today through AppScreen.today, and closes the screen afterwards. Rows are lists
 * of each row's texts, and the first five texts are the teams, their scores and the status.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelrorex.schedules.library.model.Odds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.AppScreen.launch
import com.pelrorex.schedules.library.ui.activities.AppScreen.rows
import com.pelrorex.schedules.library.ui.activities.AppScreen.title
import com.pelrorex.schedules.library.ui.views.GameView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class GameListTest {

    @Before
    fun setUp() {
        TestApp.reset()
        AppScreen.today()
    }

    @After
    fun tearDown() = AppScreen.close()

    @Test
    fun toolbarArrowsStepToThePreviousAndNextDayWithGames() {
        val main = launch().get()
        val previous = main.findViewById<View>(R.id.toolbarNavPrevious)
        val next = main.findViewById<View>(R.id.toolbarNavNext)

        previous.performClick()
        TestApp.idleMain()
        assertEquals("Yesterday", title(main))
        assertEquals(listOf("Giants", "6", "Dodgers", "3", "Final"), rows(main).first().take(5))

        next.performClick()
        next.performClick() // the 29th has no games: on to the 31st (UTC)
        TestApp.idleMain()
        assertEquals("Tuesday Mar 31", title(main))
        assertEquals(listOf("Dodgers", "2", "Rockies", "9", "Final"), rows(main).first().take(5))
    }

    @Test
    fun aListMarkedVisibleBeforeItsViewExistsLoadsOnceItIsShown() {
        val main = launch().get()
        val shown = rows(main)
        val list = GameListFragment()

        // The hint is set while the fragment has no view yet, which is the case the test name
        // describes.
        list.setUserVisibleHint(true)
        val old = main.supportFragmentManager.findFragmentByTag("GameListFragment")!!
        // commitNow runs the replace at once, so the new fragment has its view before the looper
        // is idled.
        main.supportFragmentManager.beginTransaction().replace(old.id, list, "GameListFragment").commitNow()
        TestApp.idleMain()

        // The new fragment must show the same rows as the one it replaced.
        assertEquals(shown, rows(main))
    }

    @Test
    fun aRowThatShowedAGameWithoutOddsShowsTheOddsOfTheNextGame() {
        val main = launch().get()
        // With showOdds on, a game without a score shows odds in the score views.
        Settings.get.showOdds = true
        val row = LayoutInflater.from(main).inflate(R.layout.view_game, null) as GameView
        val game = GameDataSource.getGameById(7)!!

        // The same row is bound twice, first without odds and then with them, as a reused row
        // would be. Only the two odds values may be visible afterwards.
        row.bindGame(game, null)
        row.bindGame(game.copy(odds = Odds(homeMoneyLine = "-150", total = "8.5")), null)

        assertEquals(listOf("-150", "8.5"), listOf(R.id.homeScoreView, R.id.awayScoreView).map { row.findViewById<TextView>(it) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
    }

    @Test
    fun whileAGameIsLiveTheListShowsTheScoresOfTheNextLiveUpdate() {
        val controller = launch()
        // Game 6 gets the scores 4 and 2 in the backend data, while the list still shows the
        // earlier 0 and 1.
        AppScreen.editGame(6) { put("hs", 4).put("as", 2) }

        // leaving and coming back restarts the refresh timer, whose first run comes 500 ms later
        controller.pause().resume()

        val live = listOf("Angels", "2", "Astros", "4", "Top 3rd", "a MLB.TV")
        // Index 1 is the first game under the Live now header. waitFor polls until the refresh has
        // brought in the new scores.
        AppScreen.waitFor { rows(controller.get()).getOrNull(1) == live }
        assertEquals(listOf("Live now"), rows(controller.get()).first())
    }
}
