/*
 * Checks that saving a team alarm becomes per-game alarms and push topics for each coming game of
 * that team. It also checks that a game of the team arriving in a later app update gets the same
 * alarm. gameAlarms reduces AlarmRepository's game alarms to a map from id to [gameStart, score,
 * gameEnd], so whole maps can be compared at once.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.subscribedTopics
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.testing.editGame
import com.pelrorex.schedules.library.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlarmTest {

    @Before
    fun setUp() {
        TestApp.reset()
    }

    /**
     * Alarms on anything but a game are filtered out before the map is built.
     */
    private fun gameAlarms() = AlarmRepository.getAlarms().filter { it.alarmable is Game }
        .associate { (it.alarmable as Game).id to listOf(it.gameStart, it.score, it.gameEnd) }

    @Test
    fun teamAlarmIsSetOnTheTeamsComingGamesAndOnItsNewGamesAfterAnUpdate() {
        editGame(10, start = DateTime.now().plusDays(1))           // LAD - SD
        editGame(11, start = DateTime.now().plusDays(2))           // LAD - SD
        // Game 12 is another teams' game and must get no alarm.
        editGame(12, start = DateTime.now().plusDays(1))           // ARI - HOU
        InitializationTask.initialize()

        // gameEnd is left unset, so it appears as false in the expected lists.
        Alarm(TeamDataSource.getTeamByShortName("LAD")!!).apply { gameStart = 30; score = true }.save()

        assertEquals(mapOf(10 to listOf(30, true, false), 11 to listOf(30, true, false)), gameAlarms())
        // Topic names carry the minutes and the game id: game_start_30_10 is the 30-minute start
        // alarm on game 10.
        assertEquals(setOf("game_start_30_10", "game_score_10", "game_start_30_11", "game_score_11"), subscribedTopics())

        editGame(13, DateTime.now().plusDays(3), "st" to "scheduled", copyOf = 7)  // COL - LAD, new
        runBlocking { ScheduleCache.handleAppUpdateResponse(ApiClient.getAppUpdate().await()) }  // MainActivity's update
        // Topic subscriptions for the new game arrive after the update is handled, so this polls
        // until game 13's score topic shows up.
        waitFor { "game_score_13" in subscribedTopics() }

        assertEquals(listOf(30, true, false), gameAlarms()[13])
    }
}
