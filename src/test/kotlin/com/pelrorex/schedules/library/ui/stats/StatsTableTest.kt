/*
 * Lays out real stat tables on a team page and a game page, with native graphics so text widths
 * are measured, and checks that every column lines up with its header. The first test gives game
 * 1's home batters eight stats, more columns than fit, so the game page's table scrolls while the
 * team page's table fits; assertColumns checks both. The second test rebinds a data row with more
 * values and checks that the added cells get the same weight as the first ones. layout() advances
 * the main looper by one second so layout passes and posted work have run before anything is
 * measured.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.testing.waitFor
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.activities.TeamActivity
import com.pelrorex.schedules.library.ui.fragments.gameplays.PlayerStatsFragment
import com.pelrorex.schedules.library.ui.team.TeamPlayerStatsFragment
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The stat tables with real text measuring: each value whole, in a column of its own under its header label. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1500dp")
class StatsTableTest {

    @After
    fun tearDown() = AppScreen.close()

    @Test
    fun valuesStandWholeInTheirOwnColumnsWhetherTheTableFitsOrScrolls() {
        TestApp.reset()
        // game 1's home batters with eight stats: more columns than fit, so that table scrolls
        val details = File(TestApp.data, "details/1.json")
        // The header row has nine labels, one label column plus eight stats, and the player row
        // has eight values, one per stat column.
        details.writeText(JSONObject(details.readText()).apply {
            getJSONObject("bx").put("hp", JSONArray()
                .put(JSONObject().put("values", JSONArray(listOf("Batters", "AB", "R", "H", "RBI", "BB", "SO", "LOB", "AVG"))))
                .put(JSONObject().put("values", JSONArray(listOf("4", "2", "3", "1", "0", "1", "2", ".312"))).put("player", JSONObject().put("labelForTable", "H. Batter").put("teamId", 1))))
        }.toString())
        InitializationTask.initialize()
        // Waits for stats to be cached before opening the team page.
        waitFor { ScheduleCache.getStats() != null }

        // Team 1's player stats table fits the screen width, so it must not scroll.
        val team = Robolectric.buildActivity(TeamActivity::class.java, Intent(SportsApp.app, TeamActivity::class.java).putExtra("tid", 1)).setup().get()
        layout()
        assertColumns(team.supportFragmentManager.fragments.filterIsInstance<TeamPlayerStatsFragment>().single().requireView(), R.id.statsTableIncl, scrolls = false)

        val game = AppScreen.start(GameActivity::class.java, Intent(SportsApp.app, GameActivity::class.java).putExtra("gid", 1)).get()
        // Selecting tab 4 brings up the PlayerStatsFragment found below.
        game.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(4)!!.select()
        layout()
        val page = game.supportFragmentManager.fragments.filterIsInstance<PlayerStatsFragment>().single().requireView()
        // The home toggle switches to the home batters edited above.
        page.findViewById<View>(ViewIds.homeToggle).performClick()
        waitFor { page.findViewById<StatsScrollingTable>(ViewIds.homeStatsTableIncl).items.isNotEmpty() } // the game's fetch
        layout()
        assertColumns(page, ViewIds.homeStatsTableIncl, scrolls = true)
    }

    @Test
    fun cellsAddedToARowInTheSameModeShareTheWidthLikeItsOtherCells() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val row = LayoutInflater.from(activity).inflate(R.layout.view_stats_scrollable_data_row, null) as StatsScrollingDataRowView

        // The row is bound with two values and then four in the same mode, so two cells are added.
        row.setStatRow(StatRow(values = listOf("4", "2")), false)
        row.setStatRow(StatRow(values = listOf("4", "2", "3", ".312")), false)

        // Every cell, old or added, has weight 1.
        assertEquals(listOf(1f, 1f, 1f, 1f), (0 until row.childCount).map { (row.getChildAt(it).layoutParams as LinearLayout.LayoutParams).weight })
    }

    private fun layout() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Checks that the scroll mode of [tableId] is [scrolls] and that every value row has as many
     * cells as the header. It also checks that no text is cut, that each cell spans exactly its
     * header cell's left and right, and that cells run left to right without overlap.
     */
    private fun assertColumns(page: View, tableId: Int, scrolls: Boolean) {
        val table = page.findViewById<StatsScrollingTable>(tableId)
        assertEquals(scrolls, table.allowScroll)
        val list = table.findViewById<RecyclerView>(ViewIds.dataList)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun cells(row: ViewGroup) = (0 until row.childCount).map { row.getChildAt(it) as TextView }
        // The header cells are the children of the first header row's data layout.
        val header = cells(rows.filterIsInstance<StatsScrollingHeaderDataRowView>().first().findViewById(R.id.dataLayout))
        val values = rows.filterIsInstance<StatsScrollingDataRowView>().map { cells(it) }
        assertTrue(values.isNotEmpty())
        // The header is checked too, so its own labels must also fit and must not overlap.
        for (cells in values + listOf(header)) {
            assertEquals(header.size, cells.size)
            cells.forEachIndexed { i, cell ->
                val text = cell.text.toString()
                // The measured text width must fit inside the cell's width minus its padding.
                assertTrue("'$text' is cut", cell.paint.measureText(text) <= cell.width - cell.totalPaddingLeft - cell.totalPaddingRight)
                assertEquals("'$text' under '${header[i].text}'", header[i].left to header[i].right, cell.left to cell.right)
                if (i > 0) assertTrue("'$text' beside '${cells[i - 1].text}'", cells[i - 1].right <= cell.left)
            }
            // a table that fits shares the width beside the label column among its columns
            if (!scrolls) assertEquals(list.width, cells.last().right)
        }
    }
}
