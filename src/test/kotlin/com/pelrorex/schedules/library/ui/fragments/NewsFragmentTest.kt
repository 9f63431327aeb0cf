/*
 * Robolectric tests of the News section opened from MainActivity's drawer. The section's ViewPager
 * holds one RecyclerView per page: favorite-team news and league news. Tests wait with idleUntil
 * for the expected number of story rows, because the news arrives on other threads. One test
 * checks page titles, texts and that a tapped story opens its link only after a delay. The other
 * edits news.json so no story has team id 1 and checks that the tabs hide.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class NewsFragmentTest {

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        InitializationTask.initialize()
    }

    /**
     * Each pager child is cast to RecyclerView, so the test fails if a page is any other view.
     */
    private fun pages(pager: ViewPager) = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }

    @Test
    fun favouriteTeamsNewsAndLeagueNewsAndAnItemOpensItsLinkInTheBrowser() {
        TeamFavorites.add(TeamDataSource.getTeamById(2)!!)
        val (main, fragment) = openMainSection(R.id.drawer_news, "NewsFragment")
        val pager = fragment.requireView().findViewById<ViewPager>(ViewIds.viewPager)
        // Three rows in total: two favorite-team stories and one league story.
        idleUntil("news shown") { pages(pager).sumOf { it.childCount } == 3 }

        assertEquals("News", main.supportActionBar!!.title)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(ViewIds.tabLayout).visibility)
        assertEquals(listOf("Favorite Teams", "MLB"), (0 until 2).map { pager.adapter!!.getPageTitle(it).toString() })
        // Pager children are not kept in page order, so sorting by left edge puts the first page,
        // favorite teams, first.
        val (team, league) = pages(pager).sortedBy { it.left }
        assertEquals(listOf("Los Angeles wins the opener", "A two-run double decides it.", "San Francisco looks ahead", "The Giants regroup."),
            shownTexts(team).filter { it.isNotEmpty() })
        assertEquals(listOf("Opening week wrap-up", "Every result from the first week."), shownTexts(league).filter { it.isNotEmpty() })

        // Child 1 is the second team story, whose link is the sf URL checked below.
        team.getChildAt(1).performClick()
        TestApp.idleMain()
        // first a notice, and the browser only after it could be read
        assertNull(shadowOf(main).nextStartedActivity)
        // The browser intent appears only after the looper clock has moved 1500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500))
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://news.example/sf/1", browser.dataString)
    }

    @Test
    fun withoutTeamNewsTheTabsHideAndTheLeaguePageShows() {
        // Every story tagged with team id 1 is moved to team id 9.
        TestApp.editData("news.json") { it.replace("\"tid\": 1", "\"tid\": 9") }
        val (_, fragment) = openMainSection(R.id.drawer_news, "NewsFragment")
        val pager = fragment.requireView().findViewById<ViewPager>(ViewIds.viewPager)
        // One row in total: the league story alone.
        idleUntil("league news shown") { pages(pager).sumOf { it.childCount } == 1 }

        assertEquals(View.GONE, fragment.requireView().findViewById<View>(ViewIds.tabLayout).visibility)
        // The pager is expected to start on page 1, the league page, instead of the empty team
        // page.
        assertEquals(1, pager.currentItem)
        assertEquals("Dodgers", pager.adapter!!.getPageTitle(0))
    }
}
