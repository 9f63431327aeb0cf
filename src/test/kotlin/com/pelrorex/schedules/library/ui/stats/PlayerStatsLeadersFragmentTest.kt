/*
 * Tests the stats section's leader pages: player leaders in one tab per category, a toolbar tap
 * that switches to team leaders and back while keeping the chosen tab, and rows that open
 * StatDetailActivity sorted by the tapped stat. setUp inserts a Pitching category ahead of Batting
 * in stats.json, so the player view has two tabs. Team stats keep one category and show no tabs.
 * pagerChild finds a page by its pager position, and row finds a row by its texts; both pick what
 * to assert on or tap.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.activities.StatDetailActivity
import com.pelrorex.schedules.library.ui.fragments.idleUntil
import com.pelrorex.schedules.library.ui.fragments.openMainSection
import com.pelrorex.schedules.library.ui.fragments.shownTexts
import com.pelrorex.schedules.library.ui.views.SportsTabLayout
import com.pelrorex.schedules.library.ui.views.SportsViewPager
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class PlayerStatsLeadersFragmentTest {

    private lateinit var main: MainActivity
    private lateinit var fragment: Fragment

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        ScheduleCache.setPlayerPicsEnabled(true)
        // a second player category, so the player leaders have tabs
        TestApp.editData("stats.json") {
            // replaceFirst puts the new category right before the first "Batting" key, so Pitching
            // becomes the first tab.
            it.replaceFirst("\"Batting\"", "\"Pitching\": [{\"headers\": [{\"shortLabel\": \"ERA\", \"longLabel\": \"Earned Run Average\"}]}, " +
                "{\"values\": [\"2.10\"], \"ranks\": [1], \"player\": {\"labelForTable\": \"P. Pitcher\", \"teamId\": 3}}], \"Batting\"")
        }
        InitializationTask.initialize()
    }

    private fun open() {
        openMainSection(R.id.drawer_stats, "PlayerStatsLeadersFragment").let { main = it.first; fragment = it.second }
    }

    private fun pager() = fragment.requireView().findViewById<SportsViewPager>(ViewIds.viewPager)
    private fun tabs() = fragment.requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout)
    /**
     * Tab labels in tab order.
     */
    private fun tabTitles() = (0 until tabs().tabCount).map { tabs().getTabAt(it)!!.text.toString() }
    @Test
    fun leadersByCategoryAndTheTitleSwitchesBetweenPlayersAndTeams() {
        open()
        // Two tabs means the stats have loaded.
        idleUntil("stats shown") { tabs().tabCount == 2 }
        assertEquals("Player Stats", main.supportActionBar!!.title)
        assertEquals(listOf("Pitching", "Batting"), tabTitles())
        tabs().getTabAt(1)!!.select()
        TestApp.idleMain()
        // Each stat lists its header with "View More...", then the rank, player and value of each
        // leader.
        assertEquals(listOf("Batting Average", "View More...", "1", "H. Batter", ".350", "2", "A. Batter", ".300",
            "Home Runs", "View More...", "1", "A. Batter", "6", "2", "H. Batter", "4"),
            shownTexts(pagerChild(1).findViewById(ViewIds.statsList)))

        // Tapping the toolbar switches between player and team stats.
        main.findViewById<View>(ViewIds.sportsToolbar).performClick()
        TestApp.idleMain()
        assertEquals("Team Stats", main.supportActionBar!!.title)
        // one team category: no tabs
        assertEquals(View.GONE, tabs().visibility)
        assertEquals(listOf("Batting Average", "View More...", "1", "Dodgers", ".280", "2", "Giants", ".250",
            "Home Runs", "View More...", "1", "Dodgers", "12", "2", "Giants", "8"), shownTexts(pagerChild(0).findViewById(ViewIds.statsList)))

        // back to players: the Batting tab chosen before comes back
        main.findViewById<View>(ViewIds.sportsToolbar).performClick()
        TestApp.idleMain()
        assertEquals("Player Stats", main.supportActionBar!!.title)
        // The pager returns to index 1, the Batting tab chosen before the switch.
        assertEquals(1, pager().currentItem)
    }

    /** The summary page the pager shows at [position]. */
    private fun pagerChild(position: Int): View = (0 until pager().childCount).map { pager().getChildAt(it) }.first {
        // ViewPager children are not kept in page order, and a page's position sits in a private
        // field of its LayoutParams, so it is read by reflection. first throws if no child has
        // that position.
        val lp = it.layoutParams as ViewPager.LayoutParams
        ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }.getInt(lp) == position
    }

    /** The row of [table] whose texts include all of [texts]. */
    private fun row(table: View, vararg texts: String): View {
        val list = table.findViewById<SingleStatTable>(ViewIds.statsList)
        // first throws when no row holds all the given texts.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).containsAll(texts.toList()) }
    }

    @Test
    fun aLeaderRowOrViewMoreOpensTheFullTableSortedByThatStat() {
        open()
        idleUntil("stats shown") { tabs().tabCount == 2 }
        tabs().getTabAt(1)!!.select()
        TestApp.idleMain()

        // Tapping the Home Runs leader row passes the category and the stat's index within it,
        // which is 1 for the second stat.
        row(pagerChild(1), "A. Batter", "6").performClick()
        val byRow = shadowOf(main).nextStartedActivity
        assertEquals(StatDetailActivity::class.java.name, byRow.component!!.className)
        assertEquals("Batting", byRow.getStringExtra("cat"))
        assertEquals(1, byRow.getIntExtra("index", -1))
        // Robolectric only records the intent, so the detail activity is built from it by hand.
        val detail = Robolectric.buildActivity(StatDetailActivity::class.java, byRow).setup().get()
        TestApp.idleMain()
        assertEquals("Batting", detail.supportActionBar!!.title)
        // The detail list is led by the tapped stat and numbers its ranks.
        assertEquals(listOf("Home Runs", "1.", "A. Batter", "6", "2.", "H. Batter", "4"),
            shownTexts(detail.findViewById(ViewIds.statsList)).filter { it.isNotEmpty() })

        // The header row with "View More..." opens the same screen at that stat's index, which is
        // 0 for Batting Average.
        row(pagerChild(1), "Batting Average", "View More...").performClick()
        val byHeader = shadowOf(main).nextStartedActivity
        assertEquals(0, byHeader.getIntExtra("index", -1))
        val byAverage = Robolectric.buildActivity(StatDetailActivity::class.java, byHeader).setup().get()
        TestApp.idleMain()
        assertEquals(listOf("Batting Average", "1.", "H. Batter", ".350", "2.", "A. Batter", ".300"),
            shownTexts(byAverage.findViewById(ViewIds.statsList)).filter { it.isNotEmpty() })
    }
}
