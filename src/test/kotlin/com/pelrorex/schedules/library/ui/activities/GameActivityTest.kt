/*
 * Drives GameActivity against the backend replacement on Robolectric. Each test resets the app,
 * may rewrite app.json or a game's details file, runs InitializationTask.initialize and opens the
 * page with a "gid" extra. open waits in awaitFetch until the backend has logged one more game
 * request for that id and the toolbar sync icon is hidden, so assertions read the fetched state.
 * page selects a tab, idles the main looper and collects the visible texts of the shown fragment.
 * Counts of logged game requests also check how often the page fetches.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.testing.TestApp
import java.io.File
import java.time.Duration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The game page against the backend replacement; a tall screen shows every row of a tab without scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class GameActivityTest {

    @Before
    fun setUp() {
        TestApp.reset()
    }

    /**
     * Ending the activities stops their refresh timers, so they cannot fetch during the next test.
     */
    @After
    fun tearDown() = AppScreen.close()

    @Test
    fun headerShowsTeamsScoresAndStatusAndATapOpensTheTeam() {
        InitializationTask.initialize()
        val final = open(1)

        // Read left to right across the header: away team, away score, status, home score, home
        // team of final game 1.
        assertEquals(listOf("Giants", "3", "Final", "5", "Dodgers"), listOf(ViewIds.awayTeamView, ViewIds.awayScoreView, ViewIds.statusView, ViewIds.homeScoreView, ViewIds.homeTeamView).map { text(final, it) })
        // A tap on the home side opens TeamActivity with the home team's id 1; the away side gives
        // 2.
        final.findViewById<View>(ViewIds.homeLayout).performClick()
        val team = shadowOf(final).nextStartedActivity
        assertEquals(TeamActivity::class.java.name, team.component!!.className)
        assertEquals(1, team.getIntExtra("tid", 0))
        final.findViewById<View>(ViewIds.awayLayout).performClick()
        assertEquals(2, shadowOf(final).nextStartedActivity.getIntExtra("tid", 0))

        // not started yet: the start date and time instead of scores
        val scheduled = open(12)
        // The status shows the start in the device's default zone, so the expected month, day and
        // minutes are taken in that zone; in UTC the pattern would need "April", "4 " and ":05".
        val start = DateTime("2026-04-04T20:05:00Z").withZone(DateTimeZone.getDefault())
        assertEquals(listOf("Astros", "D-Backs"), listOf(ViewIds.awayTeamView, ViewIds.homeTeamView).map { text(scheduled, it) })
        // (?s) lets .* cross line breaks in the status text; the hour is not matched, so a 12- or
        // 24-hour clock both pass.
        assertTrue(text(scheduled, ViewIds.statusView), text(scheduled, ViewIds.statusView).matches(Regex("(?s).*${start.toString("MMMM")}\\s${start.dayOfMonth}\\s.*${start.toString(":mm")}.*")))
        // INVISIBLE hides the score but keeps its layout space.
        assertEquals(View.INVISIBLE, scheduled.findViewById<View>(ViewIds.homeScoreView).visibility)
    }

    @Test
    fun fiveTabsShowTheGameFromTheBackend() {
        InitializationTask.initialize()
        val game = open(1)
        assertEquals(3, game.findViewById<ViewPager>(ViewIds.viewPager).currentItem) // a final game opens on its stats

        val pages = (0 until 5).map { page(game, it) }

        assertEquals(listOf("Preview", "Plays", "Scores", "Stats", "Player Stats"), pages.map { it.first })
        assertTrue(pages[0].second.containsAll(listOf("a SportsNet LA\na AM 570", "Giants", "Dodgers", "A. Starter", "0.00")))
        // newest inning first, plays newest first
        assertEquals(listOf("Bottom 1st", "Double", "Top 1st", "Home Run", "Groundout"), pages[1].second.filter { it.contains("1st") || it.startsWith("Double") || it.startsWith("Home") || it.startsWith("Ground") }.map { it.substringBefore("\n") }.take(5))
        // The Scores tab lists only scoring plays: the home run with its score line, but no
        // groundout.
        assertTrue(pages[2].second.containsAll(listOf("Top 1st", "Home Run  •  Score: SF 1, LAD 0\nBatter homers to left field.", "Bottom 1st")))
        assertFalse(pages[2].second.any { it.startsWith("Groundout") })
        // linescore: innings, R, H for away then home; then the team stats
        assertEquals(listOf("1", "2", "R", "H", "1", "0", "3", "7", "2", "3", "5", "9", "7", "Hits", "9", "1", "Errors", "0"), pages[3].second)
        assertTrue(pages[4].second.containsAll(listOf("A. Batter", "W. Pitcher (1-0, 2.25)", "L. Pitcher (0-1, 4.50)")))
        assertFalse(pages[4].second.contains("H. Batter"))
        // The toggle switches the player stats to the home team, whose batter is absent until
        // then.
        game.findViewById<View>(ViewIds.homeToggle).performClick()
        assertTrue(page(game, 4).second.contains("H. Batter"))
    }

    @Test
    fun aChangeOfAnotherGameLeavesEveryTabOnThePagesOwnGame() {
        InitializationTask.initialize()
        val game = open(1)
        page(game, 2) // with two pages kept on each side, all five tabs are alive
        // Collects the texts of every fragment that has a view, not only the one on screen.
        fun shown() = game.supportFragmentManager.fragments.mapNotNull { it.view }.map { texts(it) }
        val before = shown()

        // A change to game 12 must leave all five tabs on game 1's data.
        GameNotifier.notifyGameChanged(GameDataSource.getGameById(12)!!)
        idle()

        // Five views confirm that every tab was alive before the comparison.
        assertEquals(5, before.size)
        assertEquals(before, shown())
    }

    @Test
    fun aLiveGameIsFetchedAgainEvery15SecondsWithItsAtBatPanel() {
        // The game is made live before initialize, so the first load already sees it started.
        makeLive(12, homeScore = 1, batter = "B. One")
        InitializationTask.initialize()
        val live = open(12)
        val firstFetch = System.currentTimeMillis()

        assertEquals("1", text(live, ViewIds.homeScoreView))
        assertEquals(View.GONE, live.findViewById<View>(ViewIds.statusView).visibility)
        assertEquals("Top 3", text(live, ViewIds.fieldTopStatus))
        assertEquals(1, live.findViewById<ViewPager>(ViewIds.viewPager).currentItem) // a started game with plays opens on them
        assertTrue(page(live, 1).second.containsAll(listOf("B. One", "P. Pitcher", "D. Deck", "Top 3rd")))

        makeLive(12, homeScore = 2, batter = "B. Two")
        // 20 s covers one 15 s refresh; the data change above is what the second fetch must show.
        awaitFetch(live, 2, 20_000)

        // More than 10 s between fetches shows the second one came from the timer, not right after
        // opening.
        assertTrue(System.currentTimeMillis() - firstFetch > 10_000)
        assertEquals("2", text(live, ViewIds.homeScoreView))
        assertTrue(page(live, 1).second.contains("B. Two"))
    }

    @Test
    fun tabsWhoseViewsAreMadeAgainShowTheirPanelsAgain() {
        makeLive(12, homeScore = 1, batter = "B. One")
        InitializationTask.initialize()
        // Detach and attach destroy and recreate the fragment's view while the fragment is kept,
        // so the panels must be filled again from scratch.
        fun remake(activity: GameActivity, tab: Int): View {
            page(activity, tab)
            val fragment = activity.supportFragmentManager.fragments.first { it.userVisibleHint && it.view != null }
            activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
            idle()
            return fragment.requireView()
        }

        assertTrue(texts(remake(open(1), 4)).contains("W. Pitcher (1-0, 2.25)"))
        assertTrue(texts(remake(open(12), 1)).containsAll(listOf("B. One", "P. Pitcher")))
    }

    @Test
    fun theStatsHeaderRowStaysPinnedOverTheTableOnceWhenItIsAttachedAgain() {
        val details = File(TestApp.data, "details/1.json")
        details.writeText(JSONObject(details.readText()).apply {
            val stats = getJSONObject("bx").getJSONArray("gs")
            // Puts a header row ("Team", SF, LAD) before the existing rows of the game stats, so
            // the table has a row to pin.
            getJSONObject("bx").put("gs", JSONArray().put(JSONObject().put("label", "Team").put("values", JSONArray(listOf("SF", "LAD"))).put("isHeaderRow", true)).apply { for (i in 0 until stats.length()) put(stats.get(i)) })
        }.toString())
        InitializationTask.initialize()
        val game = open(1)
        page(game, 3)
        val table = game.findViewById<View>(ViewIds.gameStatsTable)
        // The frame holds the table and, at index 1, the pinned copy of the header row.
        val frame = table.parent as ViewGroup

        assertEquals(2, frame.childCount)
        assertEquals(View.VISIBLE, frame.getChildAt(1).visibility)
        assertTrue(texts(frame.getChildAt(1)).containsAll(listOf("SF", "LAD")))
        // Removing and adding the table again must not pin a second header: the frame still has
        // two children.
        frame.removeView(table)
        frame.addView(table, 0)
        assertEquals(2, frame.childCount)
        assertEquals(View.VISIBLE, frame.getChildAt(1).visibility)
    }

    @Test
    fun aFinishedGameIsFetchedOnlyOncePerResume() {
        InitializationTask.initialize()
        // Started directly rather than through open, so the controller can pause and resume it.
        val controller = AppScreen.start(GameActivity::class.java, intent(1))
        awaitFetch(controller.get(), 1)

        // For a finished game this call sends no request; only the resume below does, for two in
        // total.
        controller.get().fetchGame() // what the 15 s timer runs
        controller.pause().resume()
        awaitFetch(controller.get(), 2)

        assertEquals(2, gameRequests(1).size)
    }

    @Test
    fun shareWritesTheHeaderImageAndHandsItToAShareIntent() {
        InitializationTask.initialize()
        val game = open(1)

        game.findViewById<View>(ViewIds.toolbarShareIcon).performClick()

        val share = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/png", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is shared through the app's FileProvider, whose authority is the package name
        // plus ".file.provider".
        assertEquals("${game.packageName}.file.provider", uri.authority)
        val image = File(game.externalCacheDir, uri.lastPathSegment!!)
        // The file sits in the external cache and its name starts with away team "-at-" home team.
        assertTrue(image.name, image.name.startsWith("Giants-at-Dodgers-") && image.length() > 0)
    }

    @Test
    fun theTicketIconOpensTheTicketUrlOfAGameNotYetPlayed() {
        InitializationTask.initialize()
        // Final game 1 shows no ticket icon; game 12, not yet played, does.
        assertEquals(View.GONE, open(1).findViewById<View>(ViewIds.toolbarTicketIcon).visibility)
        val game = open(12)

        game.findViewById<View>(ViewIds.toolbarTicketIcon).performClick()

        val tickets = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tickets.action)
        assertEquals("https://tickets.example/game/12", tickets.dataString)
    }

    @Test
    fun aGameTheBackendDoesNotKnowStaysOnTheStoredGame() {
        InitializationTask.initialize()
        // Removes the entry at index 11 of the games array after the app has stored its data, so
        // the page's fetch finds nothing new and must keep the stored game.
        TestApp.editData("app.json") { JSONObject(it).apply { getJSONArray("games").remove(11) }.toString() }

        val game = open(12)

        // Exactly one request: the page neither retries nor closes, and it hides the sync icon.
        assertEquals(1, gameRequests(12).size)
        assertFalse(game.isFinishing)
        assertEquals(listOf("Astros", "D-Backs"), listOf(ViewIds.awayTeamView, ViewIds.homeTeamView).map { text(game, it) })
        assertEquals(View.GONE, game.findViewById<View>(ViewIds.toolbarSyncLayout).visibility)
        assertEquals(12, game.game.id)

        // a game that is not stored at all closes the page
        assertTrue(AppScreen.start(GameActivity::class.java, intent(999)).get().isFinishing)
    }

    /** As GameActivity.launch builds it. */
    private fun intent(gid: Int) = Intent(RuntimeEnvironment.getApplication(), GameActivity::class.java).putExtra("gid", gid)

    private fun open(gid: Int): GameActivity {
        // Counts earlier requests for this id, since a test may open the same game more than once.
        val before = gameRequests(gid).size
        val activity = AppScreen.start(GameActivity::class.java, intent(gid)).get()
        awaitFetch(activity, before + 1)
        return activity
    }

    /**
     * The id must end at & or at the end of the query, so g=1 does not match a request for g=12.
     */
    private fun gameRequests(gid: Int) = TestApp.backend.requests.filter { it.startsWith("/req/game") && Regex("[?&]g=$gid(&|$)").containsMatchIn(it) }

    /** Runs the main looper until the backend got the n-th game request and the sync icon stopped. */
    private fun awaitFetch(activity: GameActivity, n: Int, timeoutMs: Long = 5_000) {
        val deadline = System.currentTimeMillis() + timeoutMs
        val sync = activity.findViewById<View>(ViewIds.toolbarSyncLayout)
        // Stops once the n-th request arrived and the sync icon is hidden, or at the deadline.
        while ((gameRequests(activity.game.id).size < n || sync.visibility == View.VISIBLE) && System.currentTimeMillis() < deadline) {
            TestApp.idleMain()
            Thread.sleep(20)
        }
        // Lets one more second of looper time pass so that work posted after the fetch has run.
        idle()
        // Fails with the real count on a timeout, and also when more than n requests arrived.
        assertEquals(n, gameRequests(activity.game.id).size)
    }

    /** Selects a tab and returns its title and the texts shown on its page. */
    private fun page(activity: GameActivity, index: Int): Pair<String, List<String>> {
        val tab = activity.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(index)!!
        tab.select()
        idle()
        // The pager's current page is the fragment with userVisibleHint set and a view made.
        val fragment = activity.supportFragmentManager.fragments.first { it.userVisibleHint && it.view != null }
        return tab.text.toString() to texts(fragment.requireView())
    }

    /**
     * idleFor moves the looper clock on by one second and runs tasks that fall due in that time,
     * not only those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun text(activity: GameActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Hidden views and all their children are skipped, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Started an hour ago, live in the 3rd, with plays and the at-bat panel in its details. */
    private fun makeLive(id: Int, homeScore: Int, batter: String) {
        // An hour before now in UTC, written in the same form as the other start times in
        // app.json.
        val start = DateTime.now(DateTimeZone.UTC).minusHours(1).withSecondOfMinute(0).toString("yyyy-MM-dd'T'HH:mm:ss'Z'")
        TestApp.editData("app.json") {
            val app = JSONObject(it)
            val games = app.getJSONArray("games")
            // Besides the start and home score, this writes the status texts that the live test
            // reads back: "Top 3rd", and "Top 3" for the field panel.
            for (i in 0 until games.length()) if (games.getJSONObject(i).getInt("id") == id) games.getJSONObject(i).put("gst", start).put("hs", homeScore).put("ad", JSONArray().put("p"))
                .put("bblv", JSONObject().put("s1", "Top 3rd").put("fi", JSONObject().put("i", "Top 3").put("c", "1-2").put("r1", true)))
            app.toString()
        }
        val play = JSONObject().put("tl", "Single").put("o", 1).put("tx", "Batter singles.").put("tid", 8)
        val status = JSONObject().put("p", JSONObject().put("l", "P. Pitcher")).put("b", JSONObject().put("l", batter)).put("d", JSONObject().put("l", "D. Deck"))
        // Replaces the whole details file: one inning with a single play, plus the pitcher, batter
        // and on-deck names that the at-bat panel shows.
        File(TestApp.data, "details/$id.json").writeText(JSONObject().put("pl", JSONObject()
            .put("bp", JSONArray().put(JSONObject().put("dl", "Top 3rd").put("tid", 8).put("p", JSONArray().put(play)))).put("bst", status)).toString())
    }
}
