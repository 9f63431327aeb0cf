/*
 * Robolectric tests of the home-screen game widget. Each test stores games with editGame and then
 * runs InitializationTask so that they are loaded. The widget is driven through
 * SportsWidgetProvider broadcasts, Robolectric's shadow AppWidgetManager and AlarmManager, and the
 * view factory that SportsWidgetService hands out. Rows are checked by inflating each RemoteViews
 * into real views and reading their texts, colours and visibility. The request log in
 * TestApp.backend shows which server calls a refresh made.
 */
package com.pelrorex.schedules.library.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.format.formatTime
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.testing.editGame
import com.pelrorex.schedules.library.testing.waitFor
import com.pelrorex.schedules.library.ui.activities.SplashActivity
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.io.File
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SportsWidgetTest {
    /**
     * These are getters rather than stored values, so each use reads the application and its alarm
     * service as they are after TestApp.reset.
     */
    private val app get() = SportsApp.app
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        TestApp.reset()
    }

    /**
     * Today's date at hour:00 local time; for example, today(21) is 21:00 today.
     */
    private fun today(hour: Int) = LocalDate.now().toDateTime(LocalTime(hour, 0))

    /** The list as the home screen asks the widget's service for it. */
    private fun rows(): List<View> {
        // Widget id 1 is passed as the home screen would pass it. onCreate runs before count and
        // getViewAt, in the order that RemoteViewsFactory callers use.
        val factory = Robolectric.setupService(SportsWidgetService::class.java).onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1))
        factory.onCreate()
        // apply inflates each RemoteViews into a real view tree so that its text can be read.
        return (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun broadcast(action: String, extras: Intent = Intent()) {
        // The explicit intent goes straight to the provider. Idling then runs the broadcast and
        // any work it posts to the main looper.
        app.sendBroadcast(Intent(app, SportsWidgetProvider::class.java).setAction(action).putExtras(extras))
        TestApp.idleMain()
    }

    @Test
    fun addedWidgetShowsTheDaysGamesSortedWithNamesRanksScoresTimesTvAndRadio() {
        editGame(10, today(21), "tv" to "")                          // SD @ LAD, favourite
        editGame(1, today(1))                                         // SF 3 @ LAD 5, final
        editGame(2, today(2), "st" to "delayed", "hs" to 1, "as" to 0,
            "bblv" to JSONObject().put("tk", "Rain delay").put("fi", JSONObject().put("i", "Top 3")))  // SEA @ LAA
        editGame(12, today(20))                                       // HOU @ ARI
        editGame(9, today(19), "st" to "postponed")                   // SEA @ SD
        // Adds a poll entry that ranks team 4 fifth, which the expected list shows as D-Backs (5).
        TestApp.editData("app.json") { JSONObject(it).put("polls", JSONObject().put("ap", JSONArray().put(JSONObject().put("t", 4).put("r", 5)))).toString() }
        // Runs after the edits so that the loaded data includes them.
        InitializationTask.initialize()
        // With radio set to show in the game list, the favourite's row is expected to show AM 570
        // under its time.
        Settings.get.showRadio = "game_list"

        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SportsWidgetProvider::class.java, R.layout.widget_list)
        assertEquals("Today", shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).text(R.id.headerView))

        val rows = rows()
        // Expected order: the favourite's game first, then the 1:00, 2:00 and 20:00 games, and the
        // postponed 19:00 game last.
        assertEquals(listOf("Padres @ Dodgers", "Giants @ Dodgers", "Mariners @ Angels", "Astros @ D-Backs (5)", "Mariners @ Padres"),
            rows.map { it.text(R.id.away_name) + " @ " + it.text(R.id.home_name) })
        assertEquals(listOf(today(21).formatTime(), "AM 570"), listOf(rows[0].text(R.id.status_right), rows[0].text(R.id.status_bottom)))
        assertEquals(listOf("3", "5", "Final"), listOf(rows[1].text(R.id.away_score), rows[1].text(R.id.home_score), rows[1].text(R.id.status_right)))
        // In the final, where home 5 beat away 3, the home triangle is expected to be visible.
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.home_triangle).visibility)
        assertEquals(listOf("0", "1", "Top 3", "Rain delay"), listOf(rows[2].text(R.id.away_score), rows[2].text(R.id.home_score),
            rows[2].text(R.id.field_top_status), rows[2].text(R.id.status_bottom)))
        // The delayed game's rain-delay text is expected in the highlight colour.
        assertEquals(ContextCompat.getColor(app, R.color.game_status_highlight_light), rows[2].findViewById<TextView>(R.id.status_bottom).currentTextColor)
        assertEquals(listOf(today(20).formatTime(), "MLB.TV"), listOf(rows[3].text(R.id.status_right), rows[3].text(R.id.status_bottom)))
        assertEquals("Postponed", rows[4].text(R.id.status_right))
    }

    @Test
    fun refreshRunsEveryFiveMinutesOrEveryThirtySecondsWithLiveScoresWhileAGameIsInProgress() {
        // The game started two minutes ago but has no live data yet. The enable broadcast is
        // expected to schedule one repeating refresh every five minutes.
        editGame(10, DateTime.now().minusMinutes(2))
        InitializationTask.initialize()
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        // single() fails unless exactly one alarm is scheduled, both here and again after the
        // refresh.
        val refresh = alarmManager.scheduledAlarms.single()
        assertEquals(5 * 60 * 1000L, refresh.interval)

        // Live data for the same game: home 2, away 1, bottom of the first.
        editGame(10, DateTime.now().minusMinutes(2), "hs" to 2, "as" to 1, "bblv" to JSONObject().put("fi", JSONObject().put("i", "Bot 1")))
        // Firing the stored alarm runs the refresh as the system would.
        alarmManager.fireAlarm(refresh)
        TestApp.idleMain()
        // waitFor polls until the stored home score reads 2, so the checks below see the refreshed
        // game.
        waitFor { GameDataSource.getGameById(10)!!.homeScore == 2 }

        assertTrue(TestApp.backend.requests.any { it.startsWith("/req/live") })
        // Once a game in progress has live scores, the refresh interval is expected to drop to 30
        // seconds.
        assertEquals(30 * 1000L, alarmManager.scheduledAlarms.single().interval)
        assertEquals(listOf("Padres", "1", "2", "Bot 1"), rows().first().let { listOf(it.text(R.id.away_name), it.text(R.id.away_score), it.text(R.id.home_score), it.text(R.id.field_top_status)) })
    }

    @Test
    fun tappingARowOpensThatGameThroughSplash() {
        editGame(12, today(20))
        editGame(10, today(21))
        InitializationTask.initialize()
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(SportsWidgetProvider::class.java, R.layout.widget_list)
        // Unlike rows(), this factory is created without a widget id.
        val factory = Robolectric.setupService(SportsWidgetService::class.java).onGetViewFactory(Intent())
        factory.onCreate()

        // Row 1 is game 12, the 20:00 game that follows the favourite. Its fill-in extras are sent
        // along with the tap action.
        broadcast(SportsWidgetProvider.ACTION_GAME_TAP, fillInIntent(factory.getViewAt(1)))

        // The tap is expected to open SplashActivity with the game id in gid.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        assertEquals(12, opened.getIntExtra("gid", 0))
    }

    @Test
    fun unreachableBackendLeavesTheStoredGamesShown() {
        editGame(10, DateTime.now().minusMinutes(2))
        editGame(12, DateTime.now().plusHours(1))
        InitializationTask.initialize()
        // Points the backend at a folder that does not exist; this is the test's way of making the
        // backend unreachable.
        TestApp.backend.dataDir = File(TestApp.data, "gone")

        broadcast(SportsWidgetProvider.ACTION_UPDATE_WIDGET)
        // Waits until the refresh has at least tried the live request before the rows are read.
        waitFor { TestApp.backend.requests.any { it.startsWith("/req/live") } }

        // Both stored games are still listed, as read from their home team names.
        assertEquals(listOf("Dodgers", "D-Backs"), rows().map { it.text(R.id.home_name) })
    }

    /** The extras a row adds to the widget's tap template (set with setOnClickFillInIntent). */
    private fun fillInIntent(row: RemoteViews): Intent {
        // Walks up the superclass chain from the object's class, because getDeclaredField only
        // sees fields declared on that exact class. isAccessible opens the private field for
        // reading.
        fun Any.field(name: String): Any? = generateSequence<Class<*>>(javaClass) { it.superclass }
            .first { c -> c.declaredFields.any { it.name == name } }.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // Reads private fields of the platform's RemoteViews. The click action recorded by
        // setOnClickFillInIntent is found by its class name, and its response holds the fill-in
        // intent.
        val click = (row.field("mActions") as List<*>).first { it!!.javaClass.simpleName == "SetOnClickResponse" }!!
        return click.field("mResponse")!!.field("mFillIntent") as Intent
    }
}
