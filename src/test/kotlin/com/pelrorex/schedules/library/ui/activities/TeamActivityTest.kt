/*
 * Robolectric tests of the team page, TeamActivity, opened with a team id in the "tid" extra,
 * together with the top-level visibleTexts helper that GameFilterActivityTest also uses. Tests
 * that change data edit app.json or stats.json through TestApp before
 * InitializationTask.initialize. They then flatten each page fragment (schedule, standings, team
 * stats, leaders) into text lists. Other tests drive the toolbar's favorite, ticket and alarm
 * icons, check that an unknown team id closes the page, and check that a schedule row bound after
 * a bye week shows "vs". Stats arrive off the main thread, so two tests poll
 * ScheduleCache.getStats with a deadline.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.fragments.standings.StandingsPageFragment
import com.pelrorex.schedules.library.ui.team.TeamGameView
import com.pelrorex.schedules.library.ui.team.TeamPlayerStatsFragment
import com.pelrorex.schedules.library.ui.team.TeamScheduleFragment
import com.pelrorex.schedules.library.ui.team.TeamStatsFragment
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** All text a user can read inside a view, in screen order. */
fun visibleTexts(view: View): List<String> = when {
    // A hidden view is cut off with all its children, so only what a user could see is returned.
    // GONE and INVISIBLE both count as hidden.
    view.visibility != View.VISIBLE -> emptyList()
    // TextView is tested before ViewGroup, so Buttons and other TextView subclasses give their
    // text.
    view is TextView -> listOf(view.text.toString())
    // Children are visited depth-first in child order, which is the order of the returned list.
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class TeamActivityTest {

    @Before
    fun setUp() {
        TestApp.reset()
    }

    /**
     * The intent carries the team id under "tid". setup() runs the lifecycle to resume, and
     * idleMain runs the posted work before the activity is returned.
     */
    private fun open(teamId: Int) = Robolectric.buildActivity(TeamActivity::class.java,
        Intent(SportsApp.app, TeamActivity::class.java).putExtra("tid", teamId)).setup().also { TestApp.idleMain() }.get()

    /**
     * Adds one game to app.json with league 1, a final score of 2 for the home team (hs) and 1 for
     * the away team (as), and a fixed update time. home and away are team ids.
     */
    private fun addGame(id: Int, type: String, start: String, status: String, home: Int, away: Int) =
        TestApp.editData("app.json") {
            val app = JSONObject(it)
            app.getJSONArray("games").put(JSONObject().put("id", id).put("lid", 1).put("hid", home).put("aid", away)
                .put("gst", start).put("st", status).put("hs", 2).put("as", 1).put("gt", type).put("updated", "2026-04-01 12:00:00"))
            app.toString()
        }

    @Test
    fun teamPageShowsScheduleBySeasonPartStandingsStatsAndLeaders() {
        // A completed preseason game with team 1 at home against team 3, won 2-1, which the
        // schedule shows as "Win 2-1".
        addGame(20, "pre", "2026-03-01T20:00:00Z", "completed", 1, 3)
        // A scheduled postseason game with team 1 away, which gives a Post Season section and an
        // upcoming row with a start time.
        addGame(21, "pst", "2026-10-02T01:00:00Z", "scheduled", 2, 1)
        InitializationTask.initialize()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s. If stats never arrive, the loop just ends and the
        // stats asserts fail.
        while (ScheduleCache.getStats() == null && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val activity = open(1)
        TestApp.idleMain()
        val fragments = activity.supportFragmentManager.fragments

        assertEquals("Los Angeles\nDodgers", activity.findViewById<TextView>(ViewIds.teamInfo).text.toString())
        val schedule = visibleTexts(fragments.filterIsInstance<TeamScheduleFragment>().single().requireView().findViewById(R.id.list))
        // endsWith with ignoreCase matches both "Preseason" and "Post Season".
        assertEquals(listOf("Preseason", "Regular Season", "Post Season"), schedule.filter { it.endsWith("season", true) })
        assertTrue(schedule.toString(), schedule.any { it.startsWith("Win 2-1") })
        assertTrue(schedule.toString(), schedule.any { it.startsWith("Win 5-3") })
        assertTrue(schedule.toString(), schedule.any { it.startsWith("Loss 3-6") })
        // an upcoming game shows its day and start time
        assertTrue(schedule.toString(), schedule.any { Regex("\n\\d{1,2}:\\d\\d").containsMatchIn(it) })

        // Blank texts are dropped, so empty cells do not shift the positions compared below.
        fun standings(page: TeamActivity) = visibleTexts(page.supportFragmentManager.fragments.filterIsInstance<StandingsPageFragment>().single().requireView()).filter { it.isNotBlank() }
        // The division header comes first, then the leader's row, whose GB is "-". In the AL West
        // example below, Angels at 1-2 against Astros at 2-0 are ((2-1)+(2-0))/2 = 1.5 games back.
        assertEquals(listOf("NL West", "W", "L", "PCT", "GB", "Dodgers", "6", "1", ".857", "-"), standings(activity).take(10))
        // The Astros are in the filter list but must be absent, so this checks both the NL West
        // order and that no team outside the division shows.
        assertEquals(listOf("Dodgers", "Padres", "Giants", "D-Backs", "Rockies"),
            standings(activity).filter { it in listOf("Dodgers", "Padres", "Giants", "D-Backs", "Rockies", "Astros") })
        // an American League team's page shows its own division
        assertEquals(listOf("AL West", "W", "L", "PCT", "GB", "Astros", "2", "0", "1.000", "-", "Angels", "1", "2", ".333", "1.5", "Mariners", "1", "2", ".333", "1.5"),
            standings(open(8)).take(20)) // then the pinned header copy

        val stats = visibleTexts(fragments.filterIsInstance<TeamStatsFragment>().single().requireView())
        // containsAll ignores order, so only the presence of each label and value is checked.
        assertTrue(stats.toString(), stats.containsAll(listOf("Batting Average", ".280", "Home Runs", "12")))
        val leaders = visibleTexts(fragments.filterIsInstance<TeamPlayerStatsFragment>().single().requireView())
        assertTrue(leaders.toString(), leaders.containsAll(listOf("H. Batter", ".350")))
        assertFalse(leaders.contains("A. Batter"))
    }

    @Test
    fun aScheduleRowThatShowedAByeWeekShowsAtOrVsForAGame() {
        InitializationTask.initialize()
        val activity = open(1)
        // The row is inflated without a parent, so binding can be tested apart from any list.
        val row = LayoutInflater.from(activity).inflate(R.layout.view_team_game, null) as TeamGameView
        // The row first shows a bye week, then gets a game, as a reused row would. The asserts
        // check that the game binding brings back the at/vs view.
        row.showByeWeek(7)

        row.bindGame(GameDataSource.getGameById(1)!!, TeamDataSource.getTeamById(1)!!)

        assertEquals(View.VISIBLE, row.findViewById<View>(ViewIds.atVsView).visibility)
        assertEquals("vs", row.findViewById<TextView>(ViewIds.atVsView).text.toString())
    }

    @Test
    fun statsTabsShowEmptyUntilStatsArriveThenFill() {
        val stats = java.io.File(TestApp.data, "stats.json")
        // The file's text is kept and the file deleted, so initialize finds no stats. It is
        // written back before the request below.
        val saved = stats.readText()
        stats.delete()
        InitializationTask.initialize()
        val activity = open(1)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<TeamStatsFragment>().single().requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.emptyView).visibility)

        stats.writeText(saved)
        // runBlocking waits for the deferred API result, which is passed straight to
        // handleStatsResponse.
        ScheduleCache.handleStatsResponse(kotlinx.coroutines.runBlocking { com.pelrorex.schedules.library.network.ApiClient.getStats().await() })
        val deadline = System.currentTimeMillis() + 10_000
        while (ScheduleCache.getStats() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        TestApp.idleMain()

        // The page view was fetched before stats existed, so this checks that the same view
        // updates in place.
        assertEquals(View.GONE, page.findViewById<View>(R.id.emptyView).visibility)
        assertTrue(visibleTexts(page).contains("Batting Average"))
    }

    @Test
    fun favouriteStarAddsAndRemovesTheTeamAndTheChoiceIsKept() {
        InitializationTask.initialize()
        val activity = open(2)
        val star = activity.findViewById<android.widget.ImageView>(ViewIds.toolbarFavoriteIcon)

        star.performClick()
        TestApp.idleMain()
        // Team 1 is already a favorite, so adding team 2 gives "1,2".
        assertEquals("1,2", TeamFavorites.getAllTeamIdsToString())
        // createdFromResId tells which drawable resource the star now shows.
        assertEquals(R.drawable.titlebar_favorite_highlighted, shadowOf(star.drawable).createdFromResId)
        TestApp.restart()
        assertTrue(TeamFavorites.isFavorite(2))

        // The same activity and star are used after TestApp.restart, and a second click removes
        // team 2 again.
        star.performClick()
        TestApp.idleMain()
        assertEquals("1", TeamFavorites.getAllTeamIdsToString())
        assertEquals(R.drawable.titlebar_favorite, shadowOf(star.drawable).createdFromResId)
    }

    @Test
    fun ticketIconOpensTheTeamTicketUrlAndIsHiddenWithoutOne() {
        TestApp.editData("app.json") {
            it.replace("https://tickets.example/sd", "https%3A%2F%2Ftickets.example%2Fsd%3Fref%3Dapp").replace("https://tickets.example/ari", " ")
        }
        InitializationTask.initialize()
        // Team 4's page is expected to hide the icon, and team 3's to open the decoded sd URL
        // below.
        assertEquals(View.GONE, open(4).findViewById<View>(ViewIds.toolbarTicketIcon).visibility)
        val activity = open(3)

        val ticket = activity.findViewById<View>(ViewIds.toolbarTicketIcon)
        assertEquals(View.VISIBLE, ticket.visibility)
        ticket.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://tickets.example/sd?ref=app", started.dataString)
    }

    @Test
    fun alarmIconOpensTheTeamAlarmDialog() {
        InitializationTask.initialize()
        val activity = open(1)

        activity.findViewById<View>(ViewIds.toolbarAlarmIcon).performClick()
        TestApp.idleMain()

        assertTrue(activity.supportFragmentManager.findFragmentByTag("GameAlarmDialogFragment") != null)
        // a saved team alarm turns the icon on once the notifier reports the load
        Alarm(TeamDataSource.getTeamById(1)!!).apply { gameEnd = true }.save()
        GameNotifier.notifyLoaded()
        TestApp.idleMain()
        assertEquals(R.drawable.titlebar_alarm_on, shadowOf(activity.findViewById<android.widget.ImageView>(ViewIds.toolbarAlarmIcon).drawable).createdFromResId)
    }

    @Test
    fun aTeamThatIsNotStoredClosesThePage() {
        InitializationTask.initialize()
        // Id 99 has no stored team, so the page finishes without adding any fragment.
        val activity = open(99)

        assertTrue(activity.isFinishing)
        assertNull(activity.supportFragmentManager.fragments.firstOrNull())
    }
}
