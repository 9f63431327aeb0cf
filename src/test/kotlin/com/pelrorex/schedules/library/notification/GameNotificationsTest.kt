/*
 * Checks how pushed score messages and game reminders reach the user on Robolectric, against a
 * fresh test backend whose game 10 starts three hours from now. Each test resets the app, moves
 * game 10's start in the backend data, then runs InitializationTask.initialize so the app loads
 * that data. push builds a RemoteMessage and hands it straight to SportsMessagingService. The
 * tests then read the stored game, the snackbar of an open GameActivity, and the shadow
 * NotificationManager and AlarmManager lists, while tearDown ends every started activity and
 * restores the system clock.
 */
package com.pelrorex.schedules.library.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.google.android.material.R as MaterialR
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.testing.editGame
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.activities.SplashActivity
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameNotificationsTest {
    /**
     * Seconds and millis are cut to zero because editGame also rounds the "gst" it writes to the
     * minute; the reminder test compares trigger times to the exact millisecond.
     */
    private val start = DateTime.now().plusHours(3).withSecondOfMinute(0).withMillisOfSecond(0)
    /**
     * A getter, not a stored value, so each read returns the shadow's current list of posted
     * notifications.
     */
    private val notifications get() = shadowOf(SportsApp.app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Also a getter, so it is read fresh after each alarm is saved or removed.
     */
    private val alarms get() = shadowOf(SportsApp.app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        // reset must run first: it creates the new data folder that editGame writes into.
        TestApp.reset()
        editGame(10, start = start)
        // Runs after editGame so that the app loads the moved start time.
        InitializationTask.initialize()
    }

    /**
     * The away score enters the data map only when away is non-null, so push("10", 3, null) sends
     * "home_score" alone; the title takes the home value, e.g. home 2 gives "SD 1, LAD 2".
     */
    private fun push(gameId: String, home: Int, away: Int?) = SportsMessagingService().onMessageReceived(
        RemoteMessage.Builder("app").setData(mapOf("game_id" to gameId, "title" to "SD 1, LAD $home", "body" to "Home run",
            "type" to "game_score_", "home_score" to "$home") + listOfNotNull(away?.let { "away_score" to "$it" })).build())

    private fun openGame(id: Int) = AppScreen.start(GameActivity::class.java,
        Intent(SportsApp.app, GameActivity::class.java).putExtra("gid", id)).get()

    @Test
    fun pushWhileAppIsInFrontSavesHigherScoreAndOffersViewGame() {
        // Game 11 is open while game 10 is pushed, so the snackbar action has to point at the
        // pushed game, not the page on screen.
        val activity = openGame(11)

        push("10", 2, 1)
        // The snackbar is shown through the main looper, so the looper is idled before any view is
        // read.
        TestApp.idleMain()

        assertEquals(listOf(2, 1), GameDataSource.getGameById(10)!!.let { listOf(it.homeScore, it.awayScore) })
        assertEquals("SD 1, LAD 2\nHome run", activity.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        val action = activity.findViewById<TextView>(MaterialR.id.snackbar_action)
        assertEquals("View game", action.text.toString())
        action.performClick()
        // nextStartedActivity returns the intent that the action's click started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, opened.component!!.className)
        assertEquals(10, opened.getIntExtra("gid", 0))
        // With an activity in front, the push shows only the snackbar and posts no system
        // notification.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun pushWithOnlyOneScoreKeepsTheOtherStoredScore() {
        openGame(11)
        push("10", 2, 1)
        // This second push has no away score: home must become 3 while the stored away score 1 is
        // kept.
        push("10", 3, null)
        TestApp.idleMain()

        assertEquals(listOf(3, 1), GameDataSource.getGameById(10)!!.let { listOf(it.homeScore, it.awayScore) })
    }

    @Test
    fun aListenerThatLeavesWhileToldLeavesTheOthersToldToo() {
        TestApp.idleMain() // the start's own notifications
        val told = mutableListOf<String>()
        val leaving = object : GameNotifier.UpdateListener {
            // The listener removes itself inside its own callback; the test requires the listener
            // added after it to still be told in that same round.
            override fun onGamesUpdated() { told += "leaving"; GameNotifier.removeListener(this) }
        }
        val staying = object : GameNotifier.UpdateListener { override fun onGamesUpdated() { told += "staying" } }
        GameNotifier.addListener(leaving)
        GameNotifier.addListener(staying)

        // The first round reaches both listeners; the second reaches only the one still
        // registered, which gives the three expected entries.
        GameNotifier.notifyUpdate()
        TestApp.idleMain()
        GameNotifier.notifyUpdate()
        TestApp.idleMain()

        assertEquals(listOf("leaving", "staying", "staying"), told)
    }

    @Test
    fun pushWithNoScreenOpenPostsNotificationThatOpensTheGame() {
        // No activity is open and the looper is not idled: the notification is expected to be
        // posted during onMessageReceived itself.
        push("10", 2, 1)

        val notification = notifications.single()
        assertEquals("SD 1, LAD 2", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Home run", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivityIntent)
        // A tap starts SplashActivity, which carries the game id 10 on to the app.
        assertEquals(SplashActivity::class.java.name, tap.savedIntent.component!!.className)
        assertEquals(10, tap.savedIntent.getIntExtra("gid", 0))
    }

    @Test
    fun pushForUnknownGameDoesNothing() {
        val before = GameDataSource.getGameById(10)
        // No game 999 exists in the data, so nothing is posted and game 10 is left as it was.
        push("999", 2, 1)
        assertTrue(notifications.isEmpty())
        assertEquals(before, GameDataSource.getGameById(10))
    }

    @Test
    fun gameStartReminderIsScheduledFiresAndIsCancelled() {
        // gameStart = 10 makes the reminder fire ten minutes before the start, as the trigger-time
        // assertion below checks.
        val alarm = Alarm(GameDataSource.getGameById(10)!!).apply { gameStart = 10 }
        alarm.save()
        InitializationTask.initialize()   // next start of the app schedules the stored alarms

        val reminder = alarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.type)
        // E.g. a start at 15:00 gives a trigger at 14:50, both in epoch millis.
        assertEquals(start.minusMinutes(10).millis, reminder.triggerAtTime)
        val intent = shadowOf(reminder.operation).savedIntent
        SportsApp.app.sendBroadcast(intent)    // as AlarmManager does at that time
        TestApp.idleMain()
        assertEquals(10, shadowOf(notifications.single().contentIntent).savedIntent.getIntExtra("gid", 0))

        alarm.remove()
        // Removing the alarm also cancels its AlarmManager entry, so the scheduled list is empty
        // again.
        assertTrue(alarms.isEmpty())
    }
}
