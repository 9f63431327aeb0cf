/*
 * Exercises the data layer against the local backend. It covers seeding from the league file and
 * applying the app update, incremental updates since the saved time, live and single-game
 * responses, standings, stats and news, persistence across a restart, and failure paths. Each test
 * resets the app data and, where it needs a different answer, edits the served app.json through
 * editGame. It then passes ApiClient's responses to ScheduleCache's handlers and checks the
 * results through the data sources and Settings. Some results are written after a handler returns,
 * so those tests poll against a real-time deadline.
 */
package com.pelrorex.schedules.library.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Rank
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.peristence.LeagueDataSource
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.TestApp
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.joda.time.LocalDate
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() {
        TestApp.reset()
    }

    @Test
    fun firstRunSeedsFromLeagueFileThenAppliesAppUpdate() {
        val result = InitializationTask.initialize()

        // OkUpdated is the result when the seed was followed by a successful app update.
        assertEquals(InitializationTask.Result.OkUpdated, result)
        assertEquals("MLB", LeagueDataSource.getLeague()!!.shortName)
        assertEquals(8, TeamDataSource.getTeams(true).size)
        // seeded as scheduled, completed by /req/app
        val opener = GameDataSource.getGameById(1)!!
        // Game 1 is seeded as scheduled and completed by the update, with a home score of 5.
        assertTrue(opener.isComplete)
        assertEquals(5, opener.homeScore)
        // The first update asks for changes since the seed file's time. The query is decoded and
        // cut before "&s-d" so it can be compared whole.
        assertEquals("/req/app?l=1&s=2019-06-22 06:00:00", URLDecoder.decode(TestApp.backend.requests.first { it.startsWith("/req/app") }.substringBefore("&s-d"), "UTF-8"))
        // After the update, the saved time has moved past the seed time.
        assertNotEquals("2019-06-22 06:00:00", Settings.get.updatedSince)
        assertTrue(TeamFavorites.isFavorite(TeamDataSource.getTeamByShortName("LAD")!!))
        assertEquals(3, Settings.get.adWaterfalls!!.single().ads.size)
    }

    @Test
    fun weekNamesFollowTheWeeksOfTheStoredGames() {
        // Games 1 to 6 are given one week name and games 7 to 12 the other.
        for (id in 1..12) editGame(id) { it.put("wk", if (id <= 6) "Week 1" else "Week 2") }
        InitializationTask.initialize()

        assertEquals("Week 1", ScheduleCache.getWeekName(LocalDate(2026, 3, 27)))
        assertEquals("Week 2", ScheduleCache.getWeekName(LocalDate(2026, 4, 2)))
    }

    @Test
    fun laterUpdateAsksForChangesSinceTheSavedTime() {
        InitializationTask.initialize()
        val since = Settings.get.updatedSince
        // Game 9 gets a far-future updated time, which makes it the only game the backend reports
        // as changed since the saved time.
        editGame(9) { it.put("st", "postponed").put("updated", "2099-01-01 00:00:00") }

        val response = runBlocking { ApiClient.getAppUpdate().await() }
        ScheduleCache.handleAppUpdateResponse(response)

        // The request carries s= the saved time, followed by another parameter.
        assertTrue(URLDecoder.decode(TestApp.backend.requests.last { it.startsWith("/req/app") }, "UTF-8").contains("s=$since&"))
        assertEquals(listOf(9), response.body()!!.games!!.map { it.id })
        assertTrue(GameDataSource.getGameById(9)!!.isPostponed)
        // Game 10 was not in the response, so it keeps its seeded state.
        assertTrue(GameDataSource.getGameById(10)!!.isScheduled)
    }

    @Test
    fun liveScoresSaveChangedGamesKeepDetailsAndTellListeners() {
        InitializationTask.initialize()
        // Game 1's details are filled first, so the test can check that the live update keeps
        // them.
        ScheduleCache.handleGameResponse(runBlocking { ApiClient.getGame(1).await() })
        TestApp.idleMain()
        val today = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).toString("yyyy-MM-dd")
        // Game 1 is moved to late today in UTC, marked scheduled with a home score of 6, and given
        // a bblv entry.
        editGame(1) { it.put("gst", today + "T23:00:00Z").put("st", "scheduled").put("hs", 6).put("bblv", JSONObject().put("s1", "Top 9th")) }
        var updates = 0
        GameNotifier.addListener(object : GameNotifier.UpdateListener { override fun onGamesUpdated() { updates++ } })

        ScheduleCache.handleLiveUpdateResponse(runBlocking { ApiClient.getLiveUpdate().await() })
        TestApp.idleMain()

        val game = GameDataSource.getGameById(1)!!
        assertEquals(6, game.homeScore)
        assertTrue(game.isLive)
        // The two innings from the earlier game response survive the live update.
        assertEquals(2, game.plays!!.innings!!.size)
        // The live update produces exactly one onGamesUpdated call.
        assertEquals(1, updates)
        // the records, counted without the opener that is live again, follow after a short delay
        val deadline = System.currentTimeMillis() + 10_000
        // Team 1's record is recomputed after a delay, so this polls for up to 10 seconds.
        while (TeamDataSource.getTeamById(1)!!.record != "1-3" && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals("1-3", TeamDataSource.getTeamById(1)!!.record)
    }

    @Test
    fun oneGameFillsPlaysBoxscoreAndPreviewAndAnUnknownGameChangesNothing() {
        InitializationTask.initialize()
        val changed = mutableListOf<Game>()
        // The listener records each game the notifier reports.
        GameNotifier.addListener(object : GameNotifier.GameListener { override fun onGame(game: Game) { changed.add(game) } })

        ScheduleCache.handleGameResponse(runBlocking { ApiClient.getGame(1).await() })
        val unknown = runBlocking { ApiClient.getGame(999).await() }
        // An unknown id gets a 404, and its handling reports no game, so changed holds only game
        // 1.
        ScheduleCache.handleGameResponse(unknown)
        TestApp.idleMain()

        val game = GameDataSource.getGameById(1)!!
        assertEquals("Top 1st", game.plays!!.innings!!.first().displayLong)
        assertEquals("R", game.boxscore!!.linescore!![2].label)
        assertEquals("H. Starter", game.preview!!.homePlayerStats!![1].player!!.labelForTable)
        assertEquals(404, unknown.code())
        assertEquals(listOf(1), changed.map { it.id })
    }

    @Test
    fun standingsStatsAndNewsOfTheFavoriteTeams() {
        InitializationTask.initialize()

        ScheduleCache.setStandings(runBlocking { ApiClient.getStandings().await() }.body()!!.standings!!)
        ScheduleCache.handleStatsResponse(runBlocking { ApiClient.getStats().await() })
        // News is requested for the favorite teams' ids.
        val news = runBlocking { ApiClient.getNews(TeamFavorites.getAllTeamIdsToString()!!).await() }.body()!!

        assertEquals(listOf("Division"), ScheduleCache.getStandings()!!.map { it.title })
        assertEquals(listOf("Los Angeles wins the opener"), news.team!!.map { it.title })
        assertEquals(1, news.league!!.size)
        val deadline = System.currentTimeMillis() + 10_000
        // Stats leaders are filled after the handler returns, so this polls until playerTopStats
        // is non-empty.
        while (ScheduleCache.getStats()?.playerTopStats.isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        // leaders of the first stat (AVG): its header, then the rows by rank
        val leaders = ScheduleCache.getStats()!!.playerTopStats.getValue("Batting").filter { it.statIndex == 0 }
        assertEquals(listOf("H. Batter", "A. Batter"), leaders.drop(1).map { it.row.player!!.labelForTable })
    }

    @Test
    fun settingsFilterPollsStandingsAndFavoritesAreKeptAcrossARestart() {
        InitializationTask.initialize()
        Settings.get.darkTheme = true
        Settings.save()
        ScheduleCache.getFilter().filterType = Filter.Type.Team
        ScheduleCache.getFilter().filterValue = 2
        ScheduleCache.getFilter().save()
        ScheduleCache.setPolls(mapOf("ap" to listOf(Rank(2, 1))))
        ScheduleCache.setStandings(runBlocking { ApiClient.getStandings().await() }.body()!!.standings!!)

        // The restart reloads everything from storage. Each check below reads a value written
        // before it.
        TestApp.restart()

        assertTrue(Settings.get.darkTheme)
        assertEquals(2, ScheduleCache.getFilter().filterValue)
        // The saved poll entry ranks team 2 first.
        assertEquals(1, ScheduleCache.getPolls().rankFor(TeamDataSource.getTeamById(2)!!))
        assertEquals(1, ScheduleCache.getStandings()!!.size)
        // Team 1 is a favorite from the seed data, not from anything saved in this test.
        assertTrue(TeamFavorites.isFavorite(1))
    }

    @Test
    fun anErrorStatusOrNoConnectionLeavesTheSeededData() {
        // Without app.json the backend answers the update with an error status.
        File(TestApp.data, "app.json").delete()
        InitializationTask.initialize()

        assertTrue(GameDataSource.getGameById(1)!!.isScheduled)
        // The seeded state stays, and the saved time is not moved forward.
        assertEquals("2019-06-22 06:00:00", Settings.get.updatedSince)

        TestApp.reset()
        val connectivity = SportsApp.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network as disconnected, after which initialization sends no /req/app
        // request.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        InitializationTask.initialize()

        assertTrue(TestApp.backend.requests.none { it.startsWith("/req/app") })
        assertTrue(GameDataSource.getGameById(1)!!.isScheduled)
    }

    /**
     * Edits each game whose id matches, in place, and writes the file back. An id that matches no
     * game leaves the file unchanged.
     */
    private fun editGame(id: Int, edit: (JSONObject) -> Unit) = TestApp.editData("app.json") {
        val app = JSONObject(it)
        val games = app.getJSONArray("games")
        for (i in 0 until games.length()) if (games.getJSONObject(i).getInt("id") == id) edit(games.getJSONObject(i))
        app.toString()
    }
}
