package com.pelrorex.schedules.library.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Test helpers: a fixed "today" with games in every section, the launcher start, the texts on screen. */
object AppScreen {
    private val started = mutableListOf<ActivityController<*>>()

    /** Today is 2026-03-28 (UTC), 21:30: game 5 is over, game 6 is live and game 7 starts at 23:40. */
    fun today() {
        Settings.get.timeZone = "UTC"
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-03-28T21:30:00Z").millis)
        editGame(6) { put("st", "inprogress").put("hs", 1).put("as", 0).put("bblv", JSONObject("""{"s1":"Top 3rd"}""")) }
        editGame(7) { put("gst", "2026-03-28T23:40:00Z").put("st", "scheduled").put("hs", 0).put("as", 0) }
    }

    fun editGame(id: Int, edit: JSONObject.() -> Unit) = TestApp.editData("app.json") { text ->
        val app = JSONObject(text)
        val games = app.getJSONArray("games")
        (0 until games.length()).map { games.getJSONObject(it) }.first { it.getInt("id") == id }.edit()
        app.toString()
    }

    /** Fires the manifest's MAIN/LAUNCHER intent and runs the splash until it opens the main screen. */
    fun launch(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().also { started += it }.get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { started += it; TestApp.idleMain() }
    }

    /** Starts an activity and keeps it for close(). */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { started += it }

    /** Ends the started activities (and so the refresh timers of the list and the game page); for @After. */
    fun close() {
        DateTimeUtils.setCurrentMillisSystem()
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            TestApp.idleMain()
        }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: MainActivity) = texts(activity.window.decorView)

    /** The texts of each row of the game list, top to bottom: plain spaces, no teams' records (they come 2 s late). */
    fun rows(activity: MainActivity): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(R.id.gameList)
        return (0 until list.childCount).map { row -> texts(list.getChildAt(row)).map { it.replace('\u202F', ' ').replace(Regex(" (\\d+-\\d+)?$"), "") } }
    }

    /** The toolbar's centre text (the list's date) or its title (the other sections). */
    fun title(activity: MainActivity): String =
        texts(activity.findViewById(R.id.toolbarNavLayout)).firstOrNull() ?: activity.supportActionBar?.title.toString()
}
