/*
 * Settings screen: it fills each row's value label from `Settings.get` and `ScheduleCache`, then
 * wires each row's click to a toggle, a selection dialog or an outside intent. A toggle flips a
 * field on the shared `Settings.get` object, saves it, logs it to `Analytics` and refreshes its
 * label. Theme, theme color and keep-screen-on changes also go through `refreshMainActivity`,
 * which saves and restarts the main activity. The timezone list is parsed from a raw XML resource
 * once and kept in `timezoneOptions`. Dialog choices come back to listener objects as the plain
 * string values that were stored in the `SelectItem` entries.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Xml
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ui.SelectItem
import com.pelrorex.schedules.library.ui.ThemeColor
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectionDialog
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ShareLinks
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.xmlpull.v1.XmlPullParser

class SettingsFragment : AdFragment() {

    /**
     * Parsed timezone options, null until the first `buildTimezoneOptions` call. After that call
     * the field is kept even if parsing stopped early on an exception, so a partial list is
     * reused. The `selected` flags inside it reflect the timezone setting at the moment it was
     * built.
     */
    private var timezoneOptions: List<SelectItem>? = null

    override val layoutId = R.layout.fragment_settings

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.setToolbarTitleRes(R.string.settings)
        Crashlytics.log("Settings Opened")

        // The ad-free row is always made visible here, whatever the layout's default is.
        view.findViewById<FrameLayout>(ViewIds.noAdsRow).visibility = View.VISIBLE
        // Read once and used to gate both the long-name row and the logos row below. When it is
        // false, this code leaves those rows at their layout visibility and labels.
        val isHiddenFeaturesEnabled = Settings.get.showHiddenFeatures
        view.findViewById<AppCompatTextView>(ViewIds.hideScoresValue).setText(if (Settings.get.hideTodayScores) R.string.yes else R.string.no)
        view.findViewById<AppCompatTextView>(ViewIds.keepScreenOnValue).setText(if (Settings.get.keepScreenOn) R.string.yes else R.string.no)
        view.findViewById<AppCompatTextView>(ViewIds.themeValue).setText(if (ScheduleCache.isDarkTheme) R.string.theme_dark else R.string.theme_light)
        view.findViewById<AppCompatTextView>(ViewIds.tvValue).setText(tvLabelId())
        view.findViewById<AppCompatTextView>(ViewIds.timeZoneValue).text = timezoneLabel()
        view.findViewById<AppCompatTextView>(ViewIds.themeColorValue).text = themeColorLabel()
        // The update-notifications row opens the per-app notification settings screen, which is an
        // Oreo action, so the row is shown only on Oreo or later.
        view.findViewById<FrameLayout>(ViewIds.updateNotificationsRow).visibility = if (AppUtils.isOreoOrLater) View.VISIBLE else View.GONE
        view.findViewById<FrameLayout>(ViewIds.radioRow).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(ViewIds.radioValue).setText(radioLabelId())
        view.findViewById<AppCompatTextView>(ViewIds.oddsValue).setText(if (Settings.get.showOdds) R.string.yes else R.string.no)
        view.findViewById<FrameLayout>(ViewIds.oddsRow).visibility = View.VISIBLE
        if (isHiddenFeaturesEnabled) {
            view.findViewById<AppCompatTextView>(ViewIds.longNameValue).setText(if (Settings.get.showLongTeamNames) R.string.yes else R.string.no)
            view.findViewById<FrameLayout>(ViewIds.longNameRow).visibility = View.VISIBLE
        }
        if (isHiddenFeaturesEnabled) {
            view.findViewById<AppCompatTextView>(ViewIds.logosValue).setText(if (Settings.get.showLogos) R.string.yes else R.string.no)
            view.findViewById<FrameLayout>(ViewIds.logosRow).visibility = View.VISIBLE
        }
        // Built as the version string, a space, the version name, then the debug id in
        // parentheses, so the debug id is visible on screen.
        view.findViewById<AppCompatTextView>(ViewIds.versionTextView).text = getString(R.string.version) + " " + AppUtils.versionName + " (" + Settings.get.debugId + ")"

        view.findViewById<FrameLayout>(ViewIds.hideScoresRow).setOnClickListener {
            toggleHideTodayScores()
        }
        view.findViewById<FrameLayout>(ViewIds.logosRow).setOnClickListener {
            toggleShowLogos()
        }
        view.findViewById<FrameLayout>(ViewIds.oddsRow).setOnClickListener {
            toggleShowOdds()
        }
        view.findViewById<FrameLayout>(ViewIds.longNameRow).setOnClickListener {
            toggleLongTeamNames()
        }
        view.findViewById<FrameLayout>(ViewIds.tvRow).setOnClickListener {
            showTvDialog()
        }
        view.findViewById<FrameLayout>(ViewIds.radioRow).setOnClickListener {
            showRadioDialog()
        }
        view.findViewById<FrameLayout>(ViewIds.themeRow).setOnClickListener {
            toggleDarkTheme()
        }
        view.findViewById<FrameLayout>(ViewIds.themeColorRow).setOnClickListener {
            showThemeColorDialog()
        }
        view.findViewById<FrameLayout>(ViewIds.timeZoneRow).setOnClickListener {
            showTimezoneDialog()
        }
        view.findViewById<FrameLayout>(ViewIds.noAdsRow).setOnClickListener {
            openAdFree()
        }
        view.findViewById<FrameLayout>(ViewIds.feedbackRow).setOnClickListener {
            sendFeedback()
        }
        view.findViewById<FrameLayout>(ViewIds.otherAppsRow).setOnClickListener {
            openOtherApps()
        }
        view.findViewById<FrameLayout>(ViewIds.keepScreenOnRow).setOnClickListener {
            toggleKeepScreenOn()
        }
        view.findViewById<FrameLayout>(ViewIds.rateRow).setOnClickListener {
            openStoreListing()
        }
        view.findViewById<FrameLayout>(ViewIds.shareRow).setOnClickListener {
            shareApp()
        }
        // Nothing happens unless the fragment has a main activity. On Oreo and later this opens
        // the system notification settings for the app; on earlier versions it shows the in-app
        // clear-notifications dialog instead.
        view.findViewById<FrameLayout>(ViewIds.notificationRow).setOnClickListener {
            mainActivity?.let {
                if (AppUtils.isOreoOrLater) {
                    openNotificationSettings()
                } else {
                    showClearNotificationsDialog()
                }
            }
        }
        view.findViewById<FrameLayout>(ViewIds.updateNotificationsRow).setOnClickListener {
            openNotificationSettings()
        }
        // update clickable backgrounds
        val settingsList = view.findViewById<LinearLayout>(ViewIds.settingsList)
        // Each direct child of the settings list that is a `FrameLayout` gets a fresh
        // `ThemeDrawables.createGameItemDrawable(false)` background. Any other child fails the
        // safe cast and is skipped.
        for (i in 0 until settingsList.childCount) {
            (view.findViewById<LinearLayout>(ViewIds.settingsList).getChildAt(i) as? FrameLayout)?.background = ThemeDrawables.createGameItemDrawable(false)
        }

        Analytics.logScreenView("Settings")
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun openNotificationSettings() {
        val notificationIntent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        notificationIntent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, SportsApp.app.applicationContext.packageName)
        startActivity(notificationIntent)
    }

    /**
     * Maps the two TV flags to one label. The both-true case is tested first because the `when`
     * alone would stop at the game-list branch; for example, in-list true and on-screen false
     * gives `channel_game_list`.
     */
    fun tvLabelId(): Int {
        return if (Settings.get.showTvInGameList && Settings.get.showTvOnGameScreen) {
            R.string.channel_game_screen_and_list
        } else when {
            Settings.get.showTvInGameList -> R.string.channel_game_list
            Settings.get.showTvOnGameScreen -> R.string.channel_game_screen
            else -> R.string.channel_none
        }
    }

    /**
     * Same mapping as `tvLabelId`, but for the two radio flags; both false gives `channel_none`.
     */
    fun radioLabelId(): Int {
        return if (Settings.get.showRadioInGameList && Settings.get.showRadioOnGameScreen) {
            R.string.channel_game_screen_and_list
        } else when {
            Settings.get.showRadioInGameList -> R.string.channel_game_list
            Settings.get.showRadioOnGameScreen -> R.string.channel_game_screen
            else -> R.string.channel_none
        }
    }

    /**
     * Makes one entry per `ThemeColor`, marked selected when its value equals the stored color.
     * With a favorite team, a "default" entry named after that team is inserted at index 0.
     * Without one, a stored "default" leaves no entry selected.
     */
    private fun buildThemeColorOptions(): List<SelectItem> {
        val options = ArrayList<SelectItem>()
        val colors = ThemeColor.values()
        options.addAll(colors.map { color -> SelectItem(color.label, color.value, color.value == Settings.get.themeColorValue) })
        val favoriteTeam = ScheduleCache.getFavoriteTeam()
        if (favoriteTeam != null) {
            options.add(0, SelectItem(favoriteTeam.name, "default", "default" == Settings.get.themeColorValue))
        }
        return options
    }

    /**
     * Returns the label of the `ThemeColor` whose value matches the stored color. Otherwise it
     * returns the favorite team's name for "default" when a favorite exists. Any other case,
     * including "default" with no favorite or an unknown value, falls back to the black label.
     */
    private fun themeColorLabel(): String {
        val chosenColor = Settings.get.themeColorValue
        val colors = ThemeColor.values()
        for (color in colors) {
            if (color.value == chosenColor) {
                return color.label
            }
        }
        return if ("default" == chosenColor && ScheduleCache.getFavoriteTeam() != null) {
            ScheduleCache.getFavoriteTeam()!!.name
        } else getString(R.string.black)
    }

    /**
     * Expects a `timezones` root holding `timezone` elements, each with an `id` attribute and
     * label text. "auto" is always added first. Ids that `DateTimeZone.forID` rejects are logged
     * and skipped. Any parser exception ends the loop but keeps the entries added so far.
     */
    private fun buildTimezoneOptions(): List<SelectItem> {
        if (timezoneOptions != null) {
            return timezoneOptions!!
        }
        val timezoneChoices = ArrayList<SelectItem>()
        try {
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            // Reads the whole raw resource into a string, with `use` closing the stream, then
            // hands the parser a reader over that string.
            parser.setInput(resources.openRawResource(R.raw.timezones).bufferedReader().use { it.readText() }.reader())
            parser.nextTag()
            timezoneChoices.add(SelectItem(R.string.timezone_auto, "auto", "auto" == Settings.get.timeZone))
            // "ZZ" prints the offset with a colon. It is printed at instant 0, so each label shows
            // the zone's offset at the epoch, not its current one.
            val fmt = DateTimeFormat.forPattern("ZZ")
            parser.require(XmlPullParser.START_TAG, null, "timezones")
            // The loop ends at the first `END_TAG` that `next()` returns; after each `timezone` is
            // handled, that is the root's closing tag.
            loop@ while (parser.next() != XmlPullParser.END_TAG) {
                when {
                    // Whitespace text between elements arrives as non-start events and is skipped
                    // here.
                    parser.eventType != XmlPullParser.START_TAG -> {
                        continue@loop
                    }
                    "timezone" == parser.name -> {
                        val zoneId = parser.getAttributeValue(null, "id")
                        var zone : DateTimeZone? = null
                        try {
                            zone = DateTimeZone.forID(zoneId)
                        } catch (e : Exception) {
                            Log.e("SettingsFragment", "XmlPullParser", e)
                        }
                        // Only a `timezone` element whose next event is text gets an entry.
                        // Elements with a valid zone but no text are not added.
                        if (parser.next() == XmlPullParser.TEXT) {
                            val text = parser.text
                            if (zone != null) {
                                // label with the zone's UTC offset, e.g. "(+01:00)"
                                val formatted = text + " (" + fmt.withZone(zone).print(0L) + ")"
                                timezoneChoices.add(SelectItem(formatted, zoneId, zoneId == Settings.get.timeZone))
                            }
                            // Moves to the `timezone` end tag, so the loop's next `next()` call
                            // reaches the following sibling rather than stopping at this element's
                            // close.
                            parser.nextTag()
                        }
                    }
                }
            }
        } catch (e : Exception) {
            Log.e("SettingsFragment", "getTimeZones", e)
        }
        timezoneOptions = timezoneChoices
        return timezoneChoices
    }

    /**
     * The four conditions cover each combination of the two radio flags exactly once, so exactly
     * one option starts selected. The string values are what `ShowRadioListener` receives.
     * `activity!!` throws if the fragment is detached.
     */
    fun showRadioDialog() {
        val options = ArrayList<SelectItem>()
        var selected = Settings.get.showRadioInGameList && !Settings.get.showRadioOnGameScreen
        options.add(SelectItem(R.string.channel_game_list, "game_list", selected))
        selected = !Settings.get.showRadioInGameList && Settings.get.showRadioOnGameScreen
        options.add(SelectItem(R.string.channel_game_screen, "game_screen", selected))
        selected = Settings.get.showRadioInGameList && Settings.get.showRadioOnGameScreen
        options.add(SelectItem(R.string.channel_game_screen_and_list, "game_screen_list", selected))
        selected = !Settings.get.showRadioInGameList && !Settings.get.showRadioOnGameScreen
        options.add(SelectItem(R.string.channel_none, "none", selected))
        SelectionDialog(R.string.show_radio_select_title, options, activity!!, ShowRadioListener(this)).show()
    }

    /**
     * Same four-way option list as the radio dialog, built from the TV flags and handled by
     * `ShowTvSelectionListener`.
     */
    fun showTvDialog() {
        val options = ArrayList<SelectItem>()
        var selected = Settings.get.showTvInGameList && !Settings.get.showTvOnGameScreen
        options.add(SelectItem(R.string.channel_game_list, "game_list", selected))
        selected = !Settings.get.showTvInGameList && Settings.get.showTvOnGameScreen
        options.add(SelectItem(R.string.channel_game_screen, "game_screen", selected))
        selected = Settings.get.showTvInGameList && Settings.get.showTvOnGameScreen
        options.add(SelectItem(R.string.channel_game_screen_and_list, "game_screen_list", selected))
        selected = !Settings.get.showTvInGameList && !Settings.get.showTvOnGameScreen
        options.add(SelectItem(R.string.channel_none, "none", selected))

        SelectionDialog(R.string.show_tv_select_title, options, activity!!, ShowTvSelectionListener(this)).show()
    }

    fun showTimezoneDialog() {
        // The first call parses the XML; later calls reuse the cached list, marking the zone that
        // is selected now.
        val timezones = buildTimezoneOptions().map { it.copy(selected = it.value == Settings.get.timeZone) }

        SelectionDialog(R.string.select_timezone_title, timezones, activity!!, TimeZoneSelectionListener(this)).show()
    }

    /**
     * For "auto", shows the auto label with the device default zone's name at the current time on
     * a second line. Otherwise it uses the matching parsed option's label, and falls back to the
     * auto label when the stored id is not in the list. The first non-auto call also triggers the
     * XML parse.
     */
    private fun timezoneLabel(): String {
        return if ("auto" == Settings.get.timeZone) {
            getString(R.string.timezone_auto) + "\n(" + AppUtils.getDefaultTimeZone().getName(org.joda.time.DateTimeUtils.currentTimeMillis()) + ")"
        } else {
            buildTimezoneOptions().firstOrNull { item -> item.value == Settings.get.timeZone }?.label ?: getString(R.string.timezone_auto)
        }
    }

    /**
     * Pre-Oreo path. `context!!` throws if the fragment is detached.
     */
    fun showClearNotificationsDialog() {
        AlertDialog.Builder(context!!, R.style.AlertDialog)
            .setTitle(R.string.pref_clear_notifications)
            .setMessage(R.string.pref_clear_notifications_text)
            .setPositiveButton(android.R.string.ok, ClearNotificationsListener)
            .setNegativeButton(android.R.string.cancel, DismissListener)
            .show()
    }

    /**
     * Saves before restarting so that the restarted activity sees the persisted values. Theme
     * color, dark theme and keep-screen-on all rely on this.
     */
    fun refreshMainActivity() {
        Settings.save()
        mainActivity?.restartWithSettings()
    }

    fun showThemeColorDialog() {
        val themeColors = buildThemeColorOptions()

        SelectionDialog(R.string.select_theme_color_title, themeColors, activity!!, ThemeColorSelectionListener(this)).show()
    }

    /**
     * Holds the fragment so it can refresh the theme-color label and then restart the main
     * activity after storing the chosen value.
     */
    private class ThemeColorSelectionListener(val settingsFragment: SettingsFragment) : SelectionDialog.OnSelectionListener {
        override fun onSelect(selection: String) {
            Settings.get.themeColorValue = selection
            Settings.save()
            Analytics.logSetting("Theme Color", selection)
            settingsFragment.requireView().findViewById<AppCompatTextView>(ViewIds.themeColorValue).text = settingsFragment.themeColorLabel()
            settingsFragment.refreshMainActivity()
        }

    }

    /**
     * No label is updated here. The following restart rebuilds the screen, and the theme row's
     * label is read from `ScheduleCache.isDarkTheme` rather than from `Settings`.
     */
    fun toggleDarkTheme() {
        Settings.get.darkTheme = !Settings.get.darkTheme
        Settings.save()
        Analytics.logSettingToggle("Dark Theme", Settings.get.darkTheme)
        refreshMainActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The chooser title is a fixed English string, not a resource.
     */
    fun shareApp() {
        startActivity(Intent.createChooser(ShareLinks.shareIntent(context!!), "Share via"))
    }

    fun openStoreListing() {
        startActivity(ShareLinks.rateIntent(context!!))
    }

    fun openAdFree() {
        startActivity(ShareLinks.adFreeIntent())
        Analytics.logLinkTap("Ad Free")
    }

    /**
     * The label is refreshed after saving; this row may be hidden when hidden features are off,
     * but its listener is still attached.
     */
    fun toggleLongTeamNames() {
        Settings.get.showLongTeamNames = !Settings.get.showLongTeamNames
        Settings.save()
        requireView().findViewById<AppCompatTextView>(ViewIds.longNameValue).setText(if (Settings.get.showLongTeamNames) R.string.yes else R.string.no)
        Analytics.logSettingToggle("Show Long Names", Settings.get.showLongTeamNames)
    }

    fun toggleShowLogos() {
        Settings.get.showLogos = !Settings.get.showLogos
        Settings.save()
        requireView().findViewById<AppCompatTextView>(ViewIds.logosValue).setText(if (Settings.get.showLogos) R.string.yes else R.string.no)
        Analytics.logSettingToggle("Show Logos", Settings.get.showLogos)
    }

    /**
     * No direct `save` here. `refreshMainActivity` persists the flipped value and then restarts
     * the activity.
     */
    fun toggleKeepScreenOn() {
        Settings.get.keepScreenOn = !Settings.get.keepScreenOn
        Analytics.logSettingToggle("Keep Screen On", Settings.get.keepScreenOn)
        refreshMainActivity()
    }

    fun toggleHideTodayScores() {
        Settings.get.hideTodayScores = !Settings.get.hideTodayScores
        Settings.save()
        Analytics.logSettingToggle("Hide Today's Scores", Settings.get.hideTodayScores)
        requireView().findViewById<AppCompatTextView>(ViewIds.hideScoresValue).setText(if (Settings.get.hideTodayScores) R.string.yes else R.string.no)
    }

    /**
     * The debug id is also shown in the version text, so it can be matched with this log line.
     * Nothing is sent if the fragment has no activity.
     */
    fun sendFeedback() {
        Analytics.logLinkTap("Feedback")
        Log.d("SettingsFragment", "feedbackClicked, debug id: " + Settings.get.debugId)
        activity?.let { AppUtils.sendFeedback(it) }
    }

    fun openOtherApps() {
        Analytics.logLinkTap("Other Apps")
        startActivity(ShareLinks.otherAppsIntent())
    }

    /**
     * The label is updated before the save. Both read the same in-memory field, so the order has
     * no effect on what is shown.
     */
    fun toggleShowOdds() {
        Settings.get.showOdds = !Settings.get.showOdds
        requireView().findViewById<AppCompatTextView>(ViewIds.oddsValue).setText(if (Settings.get.showOdds) R.string.yes else R.string.no)
        Settings.save()
        Analytics.logSettingToggle("Show Odds", Settings.get.showOdds)
    }

    companion object
}
