/*
 * Robolectric tests of the game filter screen. GameFilterActivity is built directly, its
 * RecyclerView children are read as FilterItemView rows, and rows are tapped by their trimmed
 * label. The tests then check the rows shown, the filter stored in ScheduleCache, and, with
 * MainActivity kept running through AppScreen, the main toolbar title and game list after each
 * choice. Each test starts from TestApp.reset followed by InitializationTask.initialize, and
 * AppScreen.close runs after each.
 */
package com.pelrorex.schedules.library.ui.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.views.FilterItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class GameFilterActivityTest {

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        InitializationTask.initialize()
    }

    /**
     * setup() takes the activity through create, start and resume. idleMain then runs the work
     * posted to the main thread, so the list is filled before a test reads it.
     */
    private fun openFilter() = Robolectric.buildActivity(GameFilterActivity::class.java).setup().get().also { TestApp.idleMain() }

    private fun rows(activity: GameFilterActivity): List<FilterItemView> {
        // Only attached children are read, not the adapter, so a row that is not laid out is
        // missing from the result. The cast fails the test if any child is not a FilterItemView.
        val list = activity.findViewById<RecyclerView>(ViewIds.filterList)
        return (0 until list.childCount).map { list.getChildAt(it) as FilterItemView }
    }

    /**
     * Labels are trimmed, so leading or trailing spaces in a row's text do not affect the expected
     * lists.
     */
    private fun labels(activity: GameFilterActivity) = rows(activity).map { it.findViewById<TextView>(ViewIds.textView).text.toString().trim() }

    private fun tap(activity: GameFilterActivity, label: String) {
        // first throws when no row carries the label, so a missing row fails here at the tap
        // rather than at a later assert.
        rows(activity).first { it.findViewById<TextView>(ViewIds.textView).text.toString().trim() == label }.performClick()
        TestApp.idleMain()
    }

    @Test
    fun filterListOffersAllFavouritesLeaguesDivisionsAndTeamsAndKeepsTheChoice() {
        val activity = openFilter()
        assertEquals(listOf("All Games", "Favorite Teams", "Leagues & Divisions", "Teams"), labels(activity))
        // Before any choice, the first row, All Games, is the selected one.
        assertTrue(rows(activity)[0].isSelected)

        // Tapping a section header expands it in place. After both taps, both sections stay open,
        // as the next assert shows.
        tap(activity, "Leagues & Divisions")
        tap(activity, "Teams")

        assertEquals(listOf("All Games", "Favorite Teams", "Leagues & Divisions",
            "American League", "AL West", "National League", "NL West",
            // the app's team first, then by name
            "Teams", "Dodgers", "Angels", "Astros", "Diamondbacks", "Giants", "Mariners", "Padres", "Rockies"), labels(activity))

        // Unlike a section header, a division row chooses the filter and finishes the screen.
        tap(activity, "NL West")
        assertTrue(activity.isFinishing)
        // The filter is read only after TestApp.restart, which matches the test's claim that the
        // choice is kept.
        TestApp.restart()
        assertEquals(Filter.Type.Division, ScheduleCache.getFilter().filterType)
        // In the test data, NL West is stored with filter value 2.
        assertEquals(2, ScheduleCache.getFilter().filterValue)

        val again = openFilter()
        // the chosen division shows selected, inside its open section
        assertTrue(rows(again).first { it.item?.label == "NL West" }.isSelected)
        // Only the section holding the chosen division opens, so Teams stays collapsed as the last
        // row.
        assertEquals("Teams", labels(again).last())
        tap(again, "Leagues & Divisions")
        // Tapping the open header collapses it again, which gives back the four top rows.
        assertEquals(listOf("All Games", "Favorite Teams", "Leagues & Divisions", "Teams"), labels(again))
    }

    @Test
    fun gameListFollowsTheChosenFilter() {
        // MainActivity stays alive while filter screens are opened separately, so title() and
        // games() read its views after each choice.
        val main = AppScreen.start(MainActivity::class.java).get()
        TestApp.idleMain()
        fun title() = main.findViewById<TextView>(ViewIds.toolbarNavText).text.toString()
        fun games(): List<String> = visibleTexts(main.findViewById(ViewIds.gameList))

        main.findViewById<android.view.View>(ViewIds.toolbarFilterIcon).performClick()
        // Robolectric records the started intent but does not run it, which is why the test builds
        // the filter screen itself with openFilter.
        assertEquals(GameFilterActivity::class.java.name, org.robolectric.Shadows.shadowOf(main).nextStartedActivity.component!!.className)

        openFilter().also { tap(it, "Teams"); tap(it, "Padres") }
        assertEquals("April\nPadres", title())
        // the Padres' April games: two with the Dodgers, maybe one with the Mariners (by time zone)
        val opponents = games().filter { it.matches(Regex("[A-Za-z]+ (\\d+-\\d+)?")) }.map { it.substringBefore(" ") }.filter { it != "Padres" }
        // The Mariners are removed before the compare because that game's month depends on the
        // time zone. The failure message prints every game text.
        assertEquals(games().toString(), listOf("Dodgers", "Dodgers"), opponents.filter { it != "Mariners" })

        openFilter().also { tap(it, "Leagues & Divisions"); tap(it, "American League") }
        // Only the ending is checked, because the first line is a date part.
        assertTrue(title(), title().endsWith("\nAL"))

        openFilter().also { tap(it, "Favorite Teams") }
        assertEquals("April\nDodgers", title())

        openFilter().also { tap(it, "All Games") }
        assertEquals(Filter.Type.None, ScheduleCache.getFilter().filterType)
        // With no filter, the title has no second line.
        assertTrue(title(), !title().contains("\n"))
    }

    @Test
    fun favouriteTeamsFilterWithSeveralFavouritesListsTheirGamesOfTheDay() {
        // Team 8, the Astros in the test data, joins the already present Dodgers, so the favorites
        // title reads "Favorite Teams" rather than one team name.
        TeamFavorites.add(TeamDataSource.getTeamById(8)!!)
        val main = AppScreen.start(MainActivity::class.java).get()
        TestApp.idleMain()

        openFilter().also { tap(it, "Favorite Teams") }

        assertTrue(main.findViewById<TextView>(ViewIds.toolbarNavText).text.endsWith("\nFavorite Teams"))
        val games = visibleTexts(main.findViewById(ViewIds.gameList))
        assertTrue(games.toString(), games.any { it.startsWith("Astros") } && games.none { it.startsWith("Dodgers") })
    }
}
