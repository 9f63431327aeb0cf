/*
 * Robolectric tests of the team alerts screen, which is reached by starting MainActivity and
 * choosing the drawer's team alerts item. Each test resets the test app and runs
 * InitializationTask first. It then reads the rows straight from the fragment's RecyclerView and
 * checks each row's name text and the drawable resource behind its star and alarm icons.
 * Favourites and alarms are changed through the model classes. The main looper is idled after each
 * action so that posted UI work has run before the assertions.
 */
package com.pelrorex.schedules.library.ui.team

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.activities.TeamActivity
import com.pelrorex.schedules.library.ui.views.TeamFavoriteView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen lets all eight team rows be laid out at once. rows() reads only the
 * RecyclerView's attached children, so a shorter screen would leave some rows out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class TeamAlertsFragmentTest {

    /**
     * Set by openTeamAlerts. The row helpers read it, so they only work after a test has opened
     * the screen.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() = AppScreen.close()

    @Before
    fun setUp() {
        // The reset comes first so that InitializationTask starts from fresh stored data rather
        // than from what an earlier test left.
        TestApp.reset()
        InitializationTask.initialize()
    }

    private fun openTeamAlerts() {
        main = AppScreen.start(MainActivity::class.java).get()
        // Idling here lets the new activity finish its setup before the drawer item is used. The
        // idle after the drawer action lets the fragment switch run.
        TestApp.idleMain()
        main.findViewById<NavigationView>(ViewIds.navigationView).menu.performIdentifierAction(R.id.drawer_team_alerts, 0)
        TestApp.idleMain()
    }

    private fun rows(): List<TeamFavoriteView> {
        // The !! makes a missing fragment fail the test at once with a NullPointerException.
        val list = main.supportFragmentManager.findFragmentByTag("TeamAlertsFragment")!!.requireView().findViewById<RecyclerView>(ViewIds.list)
        // Each child is cast, so a row that is not a TeamFavoriteView fails with a
        // ClassCastException.
        return (0 until list.childCount).map { list.getChildAt(it) as TeamFavoriteView }
    }

    /**
     * first throws NoSuchElementException when no row has exactly that name.
     */
    private fun row(name: String) = rows().first { it.findViewById<TextView>(ViewIds.textView).text == name }

    /**
     * Gives the resource id that Robolectric recorded for the icon's drawable, so the assertions
     * can compare it with R.drawable ids.
     */
    private fun icon(row: TeamFavoriteView, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun teamAlertsListFavouritesThenAlarmsThenNamesWithTheirState() {
        // The alarm is saved before the screen opens so the list is built with it. The test
        // expects it on the Seattle Mariners row, which then sorts right after the favourite
        // Dodgers; the remaining teams follow alphabetically.
        Alarm(TeamDataSource.getTeamById(7)!!).apply { gameEnd = true }.save()
        openTeamAlerts()

        assertEquals("Team Alerts", main.supportActionBar!!.title)
        assertEquals(listOf("Los Angeles Dodgers", "Seattle Mariners", "Arizona Diamondbacks", "Colorado Rockies",
            "Houston Astros", "Los Angeles Angels", "San Diego Padres", "San Francisco Giants"),
            rows().map { it.findViewById<TextView>(ViewIds.textView).text.toString() })
        assertEquals(R.drawable.favorite_selected, icon(row("Los Angeles Dodgers"), ViewIds.favoriteView))
        assertEquals(R.drawable.favorite_light, icon(row("Seattle Mariners"), ViewIds.favoriteView))
        assertEquals(R.drawable.alarm_on_menu, icon(row("Seattle Mariners"), ViewIds.alarmView))
        assertEquals(R.drawable.alarm_light_menu, icon(row("Houston Astros"), ViewIds.alarmView))
    }

    @Test
    fun starInTheListTogglesTheFavouriteWhichThenComesFirst() {
        openTeamAlerts()

        row("San Francisco Giants").findViewById<ImageView>(ViewIds.favoriteView).performClick()
        TestApp.idleMain()
        assertEquals(R.drawable.favorite_selected, icon(row("San Francisco Giants"), ViewIds.favoriteView))
        // Team 1 was already a favourite, so the Giants' star gives 1,2. Tapping the Dodgers' star
        // next drops 1 and leaves 2.
        assertEquals("1,2", TeamFavorites.getAllTeamIdsToString())

        row("Los Angeles Dodgers").findViewById<ImageView>(ViewIds.favoriteView).performClick()
        TestApp.idleMain()
        assertEquals("2", TeamFavorites.getAllTeamIdsToString())

        // A fresh MainActivity takes its order from the stored favourites. With only team 2 left,
        // the Giants come first.
        openTeamAlerts()
        assertEquals("San Francisco Giants", rows().first().findViewById<TextView>(ViewIds.textView).text)
        // the news screen asks for the favourites' news (and the app's own team's)
        main.findViewById<NavigationView>(ViewIds.navigationView).menu.performIdentifierAction(R.id.drawer_news, 0)
        // The news request is awaited against a five-second clock, running the main looper on each
        // turn, since the request need not be issued within a single idle.
        val deadline = System.currentTimeMillis() + 5_000
        while (TestApp.backend.requests.none { it.startsWith("/req/news") } && System.currentTimeMillis() < deadline) TestApp.idleMain()
        // The path is URL-decoded so that an encoded comma still matches i=2,1. On failure, the
        // message lists every logged request.
        assertTrue(TestApp.backend.requests.toString(), TestApp.backend.requests.any { it.startsWith("/req/news") && java.net.URLDecoder.decode(it, "UTF-8").contains("i=2,1") })
    }

    @Test
    fun alarmIconOpensTheTeamAlarmDialogAndARowOpensTheTeamPage() {
        openTeamAlerts()

        row("San Diego Padres").findViewById<ImageView>(ViewIds.alarmView).performClick()
        TestApp.idleMain()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("GameAlarmDialogFragment"))
        // what the dialog does on save: the row shows the alarm at once
        Alarm(TeamDataSource.getTeamById(3)!!).apply { gameEnd = true }.save()
        // After the alarm for team 3 is saved, notifyUpdate lets the open list show it without
        // reopening the screen.
        GameNotifier.notifyUpdate()
        TestApp.idleMain()
        assertEquals(R.drawable.alarm_on_menu, icon(row("San Diego Padres"), ViewIds.alarmView))

        row("San Diego Padres").performClick()
        // Robolectric records the intent instead of starting the activity. getIntExtra defaults to
        // 0, so a missing tid fails the check against 3.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TeamActivity::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("tid", 0))
    }
}
