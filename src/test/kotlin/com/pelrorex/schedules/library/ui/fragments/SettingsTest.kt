/*
 * Robolectric tests that drive the main screen's Settings section and check what each setting
 * changes: the shown values, the game list, window flags, the theme, the stored preferences and
 * the intents it starts. Each test launches the main activity and opens a drawer section with
 * section(). Rows are tapped with tap(), which idles the main looper so the click's work is done
 * before any assertion. Settings that restart the screen finish the current activity, and
 * restartedFrom() starts the recorded intent by hand and returns the new screen. Stored values are
 * checked by calling TestApp.restart() and then reading Settings.get.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.ThemeColor
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.AppScreen.launch
import com.pelrorex.schedules.library.ui.activities.AppScreen.rows
import com.pelrorex.schedules.library.ui.activities.AppScreen.texts
import com.pelrorex.schedules.library.ui.activities.AppScreen.title
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectionDialog
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.pelrorex.schedules.library.utils.AppUtils
import java.time.Duration
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SettingsTest {
    /**
     * Captured when JUnit builds the instance for each test, before the test body runs, so
     * tearDown can put back the zone that the time-zone setting changes.
     */
    private val zone = DateTimeZone.getDefault()

    @Before
    fun setUp() {
        TestApp.reset()
        AppScreen.today()
    }

    @After
    fun tearDown() {
        // The screen is closed first; then the app's zone and the Joda default are both restored,
        // so a zone chosen in one test does not carry into the next.
        AppScreen.close()
        AppUtils.resetTimeZone()
        DateTimeZone.setDefault(zone)
    }

    /**
     * Opens the navigation drawer and runs the menu action for [item] on the given screen. It then
     * advances the main looper's clock by 300 ms so work the action posts with a delay has run. It
     * returns the same activity so calls can be chained, as settings() does.
     */
    private fun section(main: MainActivity, item: Int): MainActivity {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = main.findViewById<NavigationView>(R.id.navigationView)
        drawer.openDrawer(nav)
        // Idled so the drawer has finished opening before the menu action runs.
        TestApp.idleMain()
        nav.menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return main
    }

    /**
     * A freshly launched main screen switched to Settings; each call launches another activity.
     */
    private fun settings() = section(launch().get(), R.id.drawer_settings)

    /**
     * Clicks the view with id [row] and idles the main looper, so values and dialogs the click
     * updates or opens are in place when the caller asserts.
     */
    private fun tap(main: MainActivity, row: Int) {
        main.findViewById<View>(row).performClick()
        TestApp.idleMain()
    }

    /**
     * Text currently shown by the TextView [id], as a plain String for equality checks.
     */
    private fun value(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    /** The screen that a restart-type setting started: the old one is finishing, the new one opens on Settings. */
    private fun restartedFrom(main: MainActivity): MainActivity {
        // The setting must finish the current activity rather than only update it.
        assertTrue(main.isFinishing)
        // nextStartedActivity consumes the intent the activity recorded; Robolectric does not
        // start it, so the next line does.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val next = AppScreen.start(MainActivity::class.java, intent)
        TestApp.idleMain()
        // The new screen opens on Settings rather than on the default section.
        assertEquals("Settings", title(next.get()))
        return next.get()
    }

    /** The open SelectionDialog's options; taps the one labelled [label], or cancels the dialog when null. */
    private fun choose(label: String?): List<String> {
        // The latest dialog must be a SelectionDialog; the cast fails for any other dialog.
        val dialog = ShadowDialog.getLatestDialog() as SelectionDialog
        assertTrue(dialog.isShowing)
        // Labels are read in adapter order before any tap and are returned, so tests can check the
        // whole list.
        val options = dialog.items.map { it.label }
        if (label == null) dialog.cancel() else {
            val list = dialog.findViewById<RecyclerView>(R.id.list)
            // [label] must be one of the options; otherwise indexOf gives -1, no view holder is
            // found and the !! below throws.
            val position = options.indexOf(label)
            // The list inside the dialog has not been laid out yet. It is scrolled to the item,
            // measured to exactly 1000 px wide and at most 3000 px tall, and then laid out, so a
            // view holder exists for the chosen position.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        TestApp.idleMain()
        // A tap and a cancel must both dismiss the dialog.
        assertFalse(dialog.isShowing)
        return options
    }

    @Test
    fun togglesChangeTheirSettingAreKeptAcrossARestartAndChangeTheGameList() {
        // Puts an "o" object with "hml" and "t" values on game 7; its row in the game list shows
        // "8.5" and "-150" only after odds are turned on.
        AppScreen.editGame(7) { put("o", JSONObject("""{"hml":"-150","t":"8.5"}""")) }
        val plain = settings()
        // Without hidden features, the long-name and logo rows are hidden.
        assertEquals(View.GONE, plain.findViewById<View>(R.id.longNameRow).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.logosRow).visibility)

        Settings.get.showHiddenFeatures = true // turns logos on
        // A new Settings screen is opened so its rows are built with the changed flag.
        val main = settings()
        // Starting state: the first three settings are off and logos are on.
        assertEquals(listOf("No", "No", "No", "Yes"), listOf(R.id.hideScoresValue, R.id.oddsValue, R.id.longNameValue, R.id.logosValue).map { value(main, it) })
        // Each tap flips its own setting, so all four end up inverted.
        for (row in listOf(R.id.hideScoresRow, R.id.oddsRow, R.id.longNameRow, R.id.logosRow)) tap(main, row)
        assertEquals(listOf("Yes", "Yes", "Yes", "No"), listOf(R.id.hideScoresValue, R.id.oddsValue, R.id.longNameValue, R.id.logosValue).map { value(main, it) })

        section(main, R.id.drawer_games)
        // With scores hidden, the finished game shows only "Final"; long names split city and
        // nickname over two lines; the later game carries the odds values. Texts starting with
        // "Win:" are filtered out before the comparison.
        assertEquals(listOf(
            listOf("Live now"),
            listOf("Los Angeles\nAngels", "Houston\nAstros", "Top 3rd", "a MLB.TV"),
            listOf("Earlier today"),
            listOf("San Francisco\nGiants", "Los Angeles\nDodgers", "Final"),
            listOf("Later today"),
            listOf("Los Angeles\nDodgers", "8.5", "Colorado\nRockies", "-150", "11:40 PM", "a SportsNet LA")
        ), rows(main).map { row -> row.filter { !it.startsWith("Win:") } })
        val list = main.findViewById<RecyclerView>(R.id.gameList)
        // Child 5 is the later game's row; with logos off, its away name has no left compound
        // drawable.
        assertNull(list.getChildAt(5).findViewById<TextView>(R.id.awayNameView).compoundDrawables[0])

        TestApp.restart()
        // After the app restarts, the four stored flags still hold the toggled values.
        Settings.get.run { assertEquals(listOf(true, true, true, false), listOf(hideTodayScores, showOdds, showLongTeamNames, showLogos)) }
    }

    @Test
    fun keepScreenOnAndDarkThemeRestartTheScreenAndApplyThere() {
        val main = settings()
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Tapping keep-screen-on restarts the screen, and the new window carries
        // FLAG_KEEP_SCREEN_ON.
        tap(main, R.id.keepScreenOnRow)
        val kept = restartedFrom(main)
        assertEquals("Yes", value(kept, R.id.keepScreenOnValue))
        assertTrue(kept.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        assertEquals("Light", value(kept, R.id.themeValue))
        // The theme row switches from Light to Dark directly, without a dialog, and restarts the
        // screen again.
        tap(kept, R.id.themeRow)
        val dark = restartedFrom(kept)
        assertEquals("Dark", value(dark, R.id.themeValue))
        // colorPrimary in the new activity's theme resolves to the dark title bar color, which
        // shows the theme was applied when the activity was created.
        val primary = TypedValue().also { dark.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(dark.getColor(R.color.titlebar_dark), primary.data)
        // Switching to the game list keeps the flag, because it is set on the window and not on
        // the Settings section.
        section(dark, R.id.drawer_games)
        assertEquals("Today", title(dark))
        assertTrue(dark.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        TestApp.restart()
        assertTrue(Settings.get.keepScreenOn && Settings.get.darkTheme)
    }

    @Test
    fun choiceDialogsStoreTheChoiceWhereTheAppReadsItAndACancelledOneChangesNothing() {
        val main = settings()
        // closed without a choice: nothing changes
        tap(main, R.id.themeColorRow)
        // The options list the default label first, then every ThemeColor label. Cancelling leaves
        // the stored value "default", finishes nothing and starts nothing.
        assertEquals(listOf("Dodgers") + ThemeColor.values().map { it.label }, choose(null))
        assertEquals("default", Settings.get.themeColorValue)
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)

        // TV and radio choices apply in place without a restart, and they are stored as the keys
        // "none" and "game_list" rather than as their labels.
        tap(main, R.id.tvRow)
        choose("Nowhere")
        assertEquals("Nowhere", value(main, R.id.tvValue))
        tap(main, R.id.radioRow)
        choose("In game list")
        assertEquals("In game list", value(main, R.id.radioValue))
        assertEquals(listOf("none", "game_list"), listOf(Settings.get.showTV, Settings.get.showRadio))

        // A theme color choice does restart the screen. Its key is also logged, and the test reads
        // the latest such log line.
        tap(main, R.id.themeColorRow)
        choose("Red")
        val red = restartedFrom(main)
        assertEquals("key theme_color = red", ShadowLog.getLogsForTag("Crashlytics").last { it.msg.startsWith("key theme_color") }.msg)
        assertEquals("Red", value(red, R.id.themeColorValue))
        // The new screen's toolbar is painted with ThemeColor.Red's color.
        assertEquals(ThemeColor.Red.color, (red.findViewById<View>(R.id.sportsToolbar).background as android.graphics.drawable.ColorDrawable).color)

        tap(red, R.id.timeZoneRow)
        // The options start with "Automatic" and name each zone with its offset; choosing Pacific
        // restarts the screen.
        val zones = choose("Pacific Time (-08:00)")
        assertEquals("Automatic", zones.first())
        assertTrue(zones.contains("Eastern Time (-05:00)"))
        val pacific = restartedFrom(red)
        assertTrue(value(pacific, R.id.timeZoneValue).startsWith("Pacific Time"))

        // The game list now shows start times in the chosen zone.
        section(pacific, R.id.drawer_games)
        assertEquals(listOf("Dodgers", "Rockies", "4:40 PM", "a AM 570"), rows(pacific).last()) // 23:40 UTC
        // game 8 starts 2026-03-31 02:10 UTC: the evening of the 30th in Los Angeles
        pacific.findViewById<View>(R.id.toolbarNavNext).performClick()
        TestApp.idleMain()
        assertEquals("Monday Mar 30", title(pacific))

        TestApp.restart()
        // Stored values: the two keys, the color key in lower case, and the zone as its id.
        Settings.get.run { assertEquals(listOf("none", "game_list", "red", "America/Los_Angeles"), listOf(showTV, showRadio, themeColorValue, timeZone)) }
    }

    @Test
    fun notificationsOpenTheSystemSettingsOrClearAllAlarms() {
        val main = settings()
        // The update-notifications row is visible in this configuration.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.updateNotificationsRow).visibility)
        // Both rows open the system notification settings for this app's package.
        for (row in listOf(R.id.notificationRow, R.id.updateNotificationsRow)) {
            tap(main, row)
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
            assertEquals(main.packageName, intent.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE))
        }

        // before Oreo the row opens the clear-notifications dialog instead
        AlarmRepository.saveAlarm(Alarm(Alarm.alarmableFromId("game_7")!!).apply { gameStart = 10 })
        // With one alarm saved, the dialog is opened through the fragment itself, found by its
        // tag.
        val fragment = main.supportFragmentManager.findFragmentByTag("SettingsFragment") as SettingsFragment
        fragment.showClearNotificationsDialog()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains("Remove all game and team notifications?"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The test polls until no alarm ids remain and the confirmation text is shown.
        AppScreen.waitFor { AlarmRepository.getAlarmIds().isEmpty() && texts(main).contains("Notifications Cleared") }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun linksHandOnTheirIntentsAndTheVersionIsShown() {
        // The debug id appears both in the version line and in the feedback subject.
        Settings.get.debugId = "dbg42"
        val main = settings()
        val version = main.packageManager.getPackageInfo(main.packageName, 0).versionName
        assertEquals("Version $version (dbg42)", value(main, R.id.versionTextView))

        // Each tap records one started intent. They are collected in the order of this row list
        // and destructured below in the same order.
        val started = listOf(R.id.noAdsRow, R.id.feedbackRow, R.id.otherAppsRow, R.id.rateRow, R.id.shareRow).map {
            tap(main, it)
            shadowOf(main).nextStartedActivity
        }
        val (adFree, feedback, otherApps, rate, share) = started
        // The ad-free link points at a package named after this one with ".adfree" appended.
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}.adfree", adFree.dataString)
        // Feedback starts a wrapping intent whose EXTRA_INTENT holds the email.
        val email = feedback.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("support@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("(dbg42)"))
        assertEquals(Intent.ACTION_VIEW, otherApps.action)
        assertNotNull(otherApps.data)
        assertEquals("market://details?id=${main.packageName}", rate.dataString)
        // Share is a chooser wrapping an ACTION_SEND whose text ends with this package name.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(main.packageName))
    }
}
