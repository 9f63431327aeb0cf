/*
 * Tests the game alarm dialog opened from a game row's alarm icon. Saving stores an Alarm,
 * subscribes to push topics built from the game id and the reminder minutes, and switches both the
 * row icon and the game page's toolbar icon; removing undoes all three. Before initialization,
 * game 10 is set three hours ahead and game 11 an hour in the past. The activity for game 10 stays
 * open for the whole test so its toolbar icon can be checked. Rows are inflated and bound afresh
 * each time, so their icon reflects the currently stored alarm.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.testing.subscribedTopics
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.testing.editGame
import com.pelrorex.schedules.library.testing.waitFor
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.views.GameView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameAlarmDialogFragmentTest {
    private lateinit var activity: GameActivity

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        TestApp.reset()
        // Start times are edited before initialization so the loaded games carry them.
        editGame(10, start = DateTime.now().plusHours(3))
        editGame(11, start = DateTime.now().minusHours(1))
        InitializationTask.initialize()
        activity = AppScreen.start(GameActivity::class.java, Intent(SportsApp.app, GameActivity::class.java).putExtra("gid", 10)).get()
    }

    /** A game row of the list, as the game list binds it. */
    private fun row(gameId: Int): GameView =
        (LayoutInflater.from(activity).inflate(R.layout.view_game, null) as GameView).also { it.bindGame(GameDataSource.getGameById(gameId)!!, null) }

    /**
     * The resource id the row's alarm icon drawable was created from, comparable with R.drawable
     * ids.
     */
    private fun alarmIcon(row: GameView) = shadowOf(row.findViewById<ImageView>(ViewIds.alarmImageView).drawable).createdFromResId

    /** The game page's own alarm icon, in its toolbar. */
    private fun pageAlarmIcon() = shadowOf(activity.findViewById<ImageView>(ViewIds.toolbarAlarmIcon).drawable).createdFromResId

    /** Taps the row's alarm icon and returns the dialog's views. */
    private fun openDialog(row: GameView): View {
        row.findViewById<View>(ViewIds.alarmImageView).performClick()
        TestApp.idleMain()
        // The dialog is found through the fragment's tag. Its views live in the dialog's own
        // window, so that window's decor view is returned for lookups.
        val fragment = activity.supportFragmentManager.findFragmentByTag("GameAlarmDialogFragment") as GameAlarmDialogFragment
        return fragment.dialog.window!!.decorView
    }

    @Test
    fun alarmTenMinutesBeforeStartAndForScoresIsSetFromTheRowThenRemoved() {
        assertEquals(R.drawable.alarm_light, alarmIcon(row(10)))

        var dialog = openDialog(row(10))
        // The change-time link sets the start reminder, which the switch then shows as ten minutes
        // before start.
        dialog.findViewById<View>(ViewIds.changeTimeLink).performClick()
        assertEquals("10 minutes before game start", dialog.findViewById<TextView>(ViewIds.gameStartSwitch).text.toString())
        dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked = true
        dialog.findViewById<View>(ViewIds.buttonSave).performClick()
        // The test polls until the score topic is subscribed before reading the stored alarm.
        waitFor { "game_score_10" in subscribedTopics() }

        val alarm = AlarmRepository.getAlarm("game_10")!!
        assertEquals(10, alarm.gameStart)
        assertEquals(true, alarm.score)
        // Topic names carry the game id, and the start topic also carries the reminder's minutes:
        // game 10 with 10 minutes gives game_start_10_10.
        assertEquals(setOf("game_start_10_10", "game_score_10"), subscribedTopics())
        assertEquals(R.drawable.alarm_on, alarmIcon(row(10)))
        // The game page's toolbar icon is polled separately.
        waitFor { pageAlarmIcon() == R.drawable.titlebar_alarm_on }

        dialog = openDialog(row(10))
        // Remove-all followed by save deletes the alarm, drops every topic and resets both icons.
        dialog.findViewById<View>(ViewIds.buttonRemoveAll).performClick()
        dialog.findViewById<View>(ViewIds.buttonSave).performClick()
        waitFor { !ScheduleCache.hasAlarm("game_10") }

        assertNull(AlarmRepository.getAlarm("game_10"))
        assertEquals(emptySet<String>(), subscribedTopics())
        assertEquals(R.drawable.alarm_light, alarmIcon(row(10)))
        waitFor { pageAlarmIcon() == R.drawable.titlebar_alarm }
    }

    @Test
    fun gameThatHasStartedOffersNoStartReminder() {
        val dialog = openDialog(row(11))
        // For a game that started an hour ago, the dialog hides both the start reminder switch and
        // its change-time link.
        assertEquals(View.GONE, dialog.findViewById<View>(ViewIds.gameStartSwitch).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(ViewIds.changeTimeLink).visibility)

        // a start reminder asked for anyway (e.g. copied from a team alarm) subscribes no start topic
        Alarm(GameDataSource.getGameById(11)!!).apply { gameStart = 10; score = true }.save()
        assertEquals(setOf("game_score_11"), subscribedTopics())
    }
}
