package com.pelrorex.schedules.library.network

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.peristence.LeagueDataSource
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.TestApp
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() {
        TestApp.reset()
    }

    @Test
    fun firstRunSeedsFromLeagueFileThenAppliesAppUpdate() {
        val result = InitializationTask.initialize()

        assertEquals(InitializationTask.Result.OkUpdated, result)
        assertEquals("MLB", LeagueDataSource.getLeague()!!.shortName)
        assertEquals(8, TeamDataSource.getTeams(true).size)
        // seeded as scheduled, completed by /req/app
        val opener = GameDataSource.getGameById(1)!!
        assertTrue(opener.isComplete)
        assertEquals(5, opener.homeScore)
        assertEquals("/req/app?l=1&s=2019-06-22 06:00:00", URLDecoder.decode(TestApp.backend.requests.first().substringBefore("&s-d"), "UTF-8"))
        assertNotEquals("2019-06-22 06:00:00", Settings.get.updatedSince)
        assertTrue(TeamFavorites.isFavorite(TeamDataSource.getTeamByShortName("LAD")!!))
        assertEquals(3, Settings.get.adWaterfalls!!.single().ads.size)
    }
}
