/*
 * Robolectric tests of app start. They cover what the application left in the log and notification
 * channels, the launcher opening today's game list, drawer sections and Back, launcher shortcuts
 * parsed from the manifest's shortcuts XML, and start-up with a failing server or no network.
 * setUp resets TestApp, fixes the day through AppScreen.today, and zeroes two static
 * ConnectivityHelper fields. tearDown closes the screen and points the backend back at
 * TestApp.data. Rows are compared as lists of each row's texts, taken from AppScreen.rows.
 */
package com.pelrorex.schedules.library.ui.activities

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen.launch
import com.pelrorex.schedules.library.ui.activities.AppScreen.rows
import com.pelrorex.schedules.library.ui.activities.AppScreen.texts
import com.pelrorex.schedules.library.ui.activities.AppScreen.title
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.xmlpull.v1.XmlPullParser
import android.os.Looper

/**
 * Namespace URI of the android: attributes, needed by getAttributeValue and
 * getAttributeResourceValue when reading the shortcuts XML.
 */
private const val ANDROID = "http://schemas.android.com/apk/res/android"

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class StartTest {

    @Before
    fun setUp() {
        TestApp.reset()
        AppScreen.today()
        // Both fields are static and are written through reflection with a null receiver. Setting
        // them to 0L keeps values left by an earlier test out of this one, and the two connection
        // tests wait for alert texts.
        for (name in listOf("lastNoServerAlert", "lastNoInternetAlert")) {
            ConnectivityHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, 0L)
        }
    }

    @After
    fun tearDown() {
        AppScreen.close()
        // The server-failure test points dataDir at a missing folder, so it is restored here for
        // the tests that follow.
        TestApp.backend.dataDir = TestApp.data
    }

    @Test
    fun launcherStartsTheAppAndOpensTheDaysGameList() {
        // SportsApp.onCreate ran every set-up step without an error
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.tag == "SportsApp" }.map { "${it.msg} ${it.throwable}" })
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.msg.startsWith("user ") })
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // getNotificationChannel returns null for an unknown id, so this checks that a channel
        // "games" was created.
        assertNotNull(notifications.getNotificationChannel("games"))

        val main = launch().get()

        assertEquals("Today", title(main))
        // Rows with one text are section headers, and each is followed by its games. A live game
        // shows its score and inning, a final shows the decision line, and a later game shows its
        // start time and broadcaster.
        assertEquals(listOf(
            listOf("Live now"),
            listOf("Angels", "0", "Astros", "1", "Top 3rd", "a MLB.TV"),
            listOf("Earlier today"),
            listOf("Giants", "5", "Dodgers", "4", "Final", "Win: W. Pitcher (1-0, 2.25)  •  Loss: L. Pitcher (0-1, 4.50)"),
            listOf("Later today"),
            listOf("Dodgers", "Rockies", "11:40 PM", "a SportsNet LA")
        ), rows(main))
    }

    @Test
    fun drawerOpensEachSectionAndBackReturnsToTheGames() {
        val main = launch().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = main.findViewById<NavigationView>(R.id.navigationView)
        val sections = mapOf(R.id.drawer_standings to "Standings", R.id.drawer_stats to "Player Stats",
            R.id.drawer_news to "News", R.id.drawer_team_alerts to "Team Alerts", R.id.drawer_settings to "Settings")
        for ((item, name) in sections) {
            drawer.openDrawer(nav)
            TestApp.idleMain()
            nav.menu.performIdentifierAction(item, 0)
            // The drawer closes with an animation. idleFor moves the looper clock 300 ms so the
            // close finishes before isDrawerOpen is asked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertFalse(drawer.isDrawerOpen(nav))
            assertEquals(name, title(main))

            // Back from every section must return to the game list, with the Live now header
            // first, before the next section is tried.
            main.onBackPressed()
            TestApp.idleMain()
            assertEquals("Today", title(main))
            assertEquals(listOf("Live now"), rows(main).first())
        }
        nav.menu.performIdentifierAction(R.id.drawer_games, 0)
        TestApp.idleMain()
        assertEquals("Today", title(main))
        // Back on the list itself finishes the activity instead of going to another screen.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // the system drops a no-history splash once the list covers it: nothing of the app is left under the list
        val app = RuntimeEnvironment.getApplication()
        // The flags are tested as a bitmask, so the check holds whatever other flags the manifest
        // sets on SplashActivity.
        assertTrue(app.packageManager.getActivityInfo(ComponentName(app, SplashActivity::class.java), 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0)
    }

    @Test
    fun eachLauncherShortcutOpensItsSection() {
        val app = RuntimeEnvironment.getApplication()
        val splash = app.packageManager.getActivityInfo(ComponentName(app, SplashActivity::class.java), PackageManager.GET_META_DATA)
        // The shortcuts resource id comes from SplashActivity's meta-data, which GET_META_DATA
        // makes available.
        val xml = app.resources.getXml(splash.metaData.getInt("android.app.shortcuts"))
        val shortcuts = mutableListOf<Pair<String, Intent>>()
        // Every parse event is visited, and takeIf turns anything but a start tag into null so the
        // when skips it. A shortcut tag adds a label with an empty Intent, and the intent tag
        // after it fills in the last pair, so an intent tag before any shortcut would throw on
        // last().
        while (xml.next() != XmlPullParser.END_DOCUMENT) when (xml.takeIf { it.eventType == XmlPullParser.START_TAG }?.name) {
            "shortcut" -> shortcuts += app.getString(xml.getAttributeResourceValue(ANDROID, "shortcutShortLabel", 0)) to Intent()
            "intent" -> shortcuts.last().second.setAction(xml.getAttributeValue(ANDROID, "action"))
                .setClassName(xml.getAttributeValue(ANDROID, "targetPackage"), xml.getAttributeValue(ANDROID, "targetClass"))
        }

        val sections = mapOf("Games" to "Today", "Standings" to "Standings", "Player Stats" to "Player Stats", "News" to "News")
        // Compared as sets, so shortcut order does not matter.
        assertEquals(sections.keys, shortcuts.map { it.first }.toSet())
        for ((label, intent) in shortcuts) {
            assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            // launch's block edits the intent it starts with. Removing CATEGORY_LAUNCHER makes the
            // start look like the shortcut's intent rather than the launcher's.
            val main = launch { action = intent.action; component = intent.component; removeCategory(Intent.CATEGORY_LAUNCHER) }.get()
            assertEquals(sections[label], title(main))
        }
    }

    @Test
    fun withTheServerFailingTheAppOpensOnTheSeededScheduleAndSaysItCannotReachIt() {
        // A data folder that does not exist makes the backend's requests fail.
        TestApp.backend.dataDir = File(TestApp.data, "missing")

        val main = launch().get()

        // waitFor keeps polling until the alert text shows, since the failed request completes off
        // the main thread.
        AppScreen.waitFor { texts(main).contains("Could not reach the server") }
        assertEquals(listOf(listOf("Giants", "Dodgers", "8:10 PM", "a SportsNet LA"), listOf("Angels", "Astros", "9:05 PM", "a MLB.TV")),
            rows(main).take(2))
    }

    @Test
    fun offlineTheAppOpensOnTheSeededScheduleAndSaysItHasNoConnection() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With a null active network, the ConnectivityManager shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val main = launch().get()

        AppScreen.waitFor { texts(main).contains("No internet connection") }
        assertEquals(listOf("Giants", "Dodgers", "8:10 PM", "a SportsNet LA"), rows(main).first())
        // Offline, the app sends no request to the backend at all.
        assertTrue(TestApp.backend.requests.isEmpty())
    }
}
