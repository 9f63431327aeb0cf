/*
 * Checks the standings section. No standings are cached at startup, so the screen fetches them and
 * then shows a single Division page. Its table lists each division's header and team rows, marks
 * the favourite team, and opens a team page when a row is tapped. A second test binds a header row
 * view twice, checking that a bind without values leaves the row able to show the next header.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.StandingsRow
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.TeamActivity
import com.pelrorex.schedules.library.ui.standings.StandingsHeaderRowView
import com.pelrorex.schedules.library.ui.standings.StandingsRowView
import com.pelrorex.schedules.library.ui.standings.StandingsTable
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class StandingsFragmentTest {

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        // No standings on the first start: the screen has to get them from /req/standings.
        TestApp.editData("app.json") { it.replace("\"standings\"", "\"standingsOff\"") }
        InitializationTask.initialize()
        // The key is restored after initialization, so startup found no standings but the later
        // request can find them.
        TestApp.editData("app.json") { it.replace("\"standingsOff\"", "\"standings\"") }
    }

    @Test
    fun standingsByDivisionWithTheFavouriteMarkedAndRowsOpeningTheTeam() {
        // Nothing is cached yet, so what the table shows came from the fetch.
        assertNull(ScheduleCache.getStandings())
        val (main, fragment) = openMainSection(R.id.drawer_standings, "StandingsFragment")
        val pager = fragment.requireView().findViewById<ViewPager>(ViewIds.viewPager)
        // Waits until the fetched data gives the pager its single page.
        idleUntil("standings shown") { pager.adapter!!.count == 1 }

        assertEquals("Standings", main.supportActionBar!!.title)
        assertEquals("Division", pager.adapter!!.getPageTitle(0).toString())
        val table = pager.getChildAt(0).findViewById<StandingsTable>(ViewIds.standingsTable)
        // "hr": false - no rank column
        assertEquals(listOf("NL West", "W", "L", "PCT", "GB",
            "Dodgers", "6", "1", ".857", "-",
            "Padres", "2", "2", ".500", "2.5",
            "Giants", "1", "2", ".333", "3",
            "D-Backs", "1", "1", ".500", "2.5",
            "Rockies", "0", "2", ".000", "3.5",
            "AL West", "W", "L", "PCT", "GB",
            "Astros", "2", "0", "1.000", "-",
            "Angels", "1", "2", ".333", "1.5",
            "Mariners", "1", "2", ".333", "1.5"), shownTexts(table).filter { it.isNotEmpty() })
        // Only team rows are StandingsRowView; header rows are skipped, so rows[0] is the first
        // team under the first header.
        val rows = (0 until table.childCount).mapNotNull { table.getChildAt(it) as? StandingsRowView }
        // The favourite marker is the label cell's end compound drawable, at index 2.
        fun star(row: StandingsRowView) = row.findViewById<TextView>(ViewIds.labelCell).compoundDrawables[2]
        // The first row carries the selected favourite drawable; the second has none.
        assertEquals(R.drawable.favorite_selected, shadowOf(star(rows[0])).createdFromResId)
        assertNull(star(rows[1]))

        // Tapping the third team row starts TeamActivity with that row's team id in the "tid"
        // extra.
        rows[2].performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TeamActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("tid", 0))
    }

    @Test
    fun aHeaderRowBoundWithoutValuesKeepsItsLabelCellForTheNextHeader() {
        // A bare activity supplies a context for inflating the header row on its own.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val header = LayoutInflater.from(activity).inflate(R.layout.view_standings_header_row, null) as StandingsHeaderRowView

        // The first bind has null values, as a header without labels would.
        header.bind(StandingsRow(null, null, null, null, "h", null), false)
        header.bind(StandingsRow(null, null, null, null, "h", listOf("NL West", "W", "L")), false)

        // The second bind still fills the label cell, and only the three given labels show.
        assertEquals(listOf("NL West", "W", "L"), shownTexts(header))
    }
}
