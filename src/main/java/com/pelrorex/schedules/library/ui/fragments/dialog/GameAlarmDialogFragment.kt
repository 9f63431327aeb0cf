/*
 * Shows a full-screen dialog where the user picks which push notifications to get for one game or
 * one team, and saves the choices. A companion factory builds the fragment with its Alarm and
 * flags. onActivityCreated then fills the header, switch labels, switch states and the start-time
 * wheel from that Alarm. Click listeners built with this fragment call back into saveAlarm,
 * clearAllSwitches, setAllSwitchesOn and updateGameStartText. The dialog's switches are the only
 * working state: they are read back into the Alarm on save, which then persists and broadcasts the
 * change on a background coroutine.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.format.spanColor
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.GamePushStart
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.alarm
import com.pelrorex.schedules.library.model.hasAlarm
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.Conferences
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.SnackbarHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameAlarmDialogFragment : BaseFullScreenDialogFragment(), Conferences {

    /**
     * Set only by createForTeam; selects the welcome-style header, which is shown only when the
     * alarmable is also a Team.
     */
    private var firstTimeSetup = false
    /**
     * Fixed sport flags that pick which switch labels onActivityCreated applies.
     */
    private val isMlb = true
    private val isNhl = false
    /**
     * Records the value of isAllPushOff when the dialog opened; public so code holding this
     * fragment can compare it later.
     */
    var allPushDisabled = false
    /**
     * Set only by createForGame, true when the home or away team has its own alarm, and passed to
     * alarm.save.
     */
    private var hasTeamAlarm = false
    /**
     * Assigned only by the companion factories and never restored from a saved state, so it is
     * uninitialized after the system recreates the fragment.
     */
    lateinit var alarm: Alarm

    /**
     * Inflated by the base class; every ViewIds lookup below expects its views to exist in this
     * layout.
     */
    override val layoutId = R.layout.fragment_game_alarm

    /** The dialog exists from onCreateDialog until the view is destroyed, when these views are read. */
    override fun getDialog(): Dialog = super.getDialog()!!

    /** No view references are kept: every view is looked up through the dialog. */
    override fun releaseViews() {}

    /**
     * Binds the dialog to the Alarm in a fixed order: header text, sport labels, hidden rows,
     * switch states, the wheel, then the game-start label, which reads the wheel position and so
     * must run last.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // if the alarm was never set (the system recreated this dialog), restart the main activity
        // and return
        if (!this::alarm.isInitialized) {
            // Without the alarm nothing below can be filled in, so the dialog gives up instead of
            // showing empty switches.
            if (context is MainActivity) {
                (context as MainActivity).restart()
            }
            return
        }

        // Each listener gets this fragment so it can call its public methods when tapped.
        dialog.findViewById<AppCompatTextView>(ViewIds.changeTimeLink).setOnClickListener(ShowTimeLayoutListener(this))
        dialog.findViewById<AppCompatTextView>(ViewIds.buttonSetAll).setOnClickListener(SetAllClickListener(this))
        dialog.findViewById<AppCompatTextView>(ViewIds.buttonRemoveAll).setOnClickListener(ClearAllClickListener(this))
        dialog.findViewById<AppCompatTextView>(ViewIds.buttonCancel).setOnClickListener(DismissClickListener(this))
        dialog.findViewById<AppCompatTextView>(ViewIds.buttonSave).setOnClickListener(NotificationStatusClickListener(this))

        //get the alarmable for the alarm
        val alarmable = alarm.alarmable

        //set the header text
        val sb = SpannableStringBuilder()

        // Welcome header: the welcome line in medium font, then the team line at 83% size, then
        // the change hint from endOne on, coloured by theme and at 70% size.
        if (firstTimeSetup && alarmable is Team) {
            sb.append(getString(R.string.welcome))
            val startOne = sb.length

            sb.append("\n").append(getString(R.string.notifications_team_applaunch, alarmable.name))
            val endOne = sb.length

            sb.append("\n").append(getString(R.string.notifications_team_change))

            // The colour resource follows the cached theme flag so the hint stays readable in dark
            // and light themes.
            @ColorRes val colorRes: Int = if (ScheduleCache.isDarkTheme) R.color.game_channel_dark else R.color.game_channel_light

            sb.spanFont("sans-serif-medium", 0, startOne)
            sb.spanSize(0.83f, startOne, endOne)
            sb.spanColor(colorRes, endOne)
            sb.spanSize(0.70f, endOne)

            // Extra line spacing only for the three-line welcome header.
            dialog.findViewById<AppCompatTextView>(ViewIds.headerView).setLineSpacing(0f, 1.1f)

        } else {
            // Normal header: the first line in medium font and the rest, the team text or the
            // "away @ home" pair, at 87% size; any other alarmable leaves only the first line.
            sb.append(getString(R.string.set_notifications)).append("\n")
            val start = sb.length

            if (alarmable is Team) {
                sb.append(getString(R.string.notifications_favorite_team, alarmable.name))

            } else if (alarmable is Game) {
                sb.append(alarmable.awayTeamName).append(" @ ").append(alarmable.homeTeamName).append(" ")
            }

            sb.spanSize(0.87f, start)
            sb.spanFont("sans-serif-medium", 0, start)
        }

        val headerTextView = dialog.findViewById<TextView>(ViewIds.headerView)
        headerTextView.text = sb


        //set labels based on sport
        if (isMlb) {
            dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).setText(R.string.notify_inning_end)
            dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).setText(R.string.notify_game_extra_innings)
            dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).setText(R.string.notify_game_close_mlb)
        }

        if (isNhl) {
            dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).setText(R.string.notify_period_nhl_end)
            dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).setText(R.string.notify_game_close_nhl)
        }

        //hide the red zone option
        dialog.findViewById<SwitchCompat>(ViewIds.pushRedzoneSwitch).visibility = View.GONE
        dialog.findViewById<View>(ViewIds.pushRedzoneBorder).visibility = View.GONE

        //if the game has started, remove the gameStart views
        if (alarmable is Game && alarmable.hasStarted) {
            dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).visibility = View.GONE
            dialog.findViewById<View>(ViewIds.gameStartBorder).visibility = View.GONE
            dialog.findViewById<AppCompatTextView>(ViewIds.changeTimeLink).visibility = View.GONE
        }

        //hide close game switch if its notification was already shown
        if (alarmable is Game && alarmable.hasShownCloseGameNotification) {
            dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).visibility = View.GONE
            dialog.findViewById<View>(ViewIds.pushCloseGameBorder).visibility = View.GONE
        }

        //==================================================================
        // set initial values for dialog switches
        //==================================================================

        dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked = alarm.hasGameStartNotification
        dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked = alarm.score
        dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).isChecked = alarm.periodEnd
        dialog.findViewById<SwitchCompat>(ViewIds.pushEndGameSwitch).isChecked = alarm.gameEnd
        dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).isChecked = alarm.overtime
        dialog.findViewById<SwitchCompat>(ViewIds.pushRedzoneSwitch).isChecked = alarm.redZone
        dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).isChecked = alarm.closeGame

        //if the game start is in the past, make sure the gamestart switch is unchecked
        if (alarmable is Game && alarmable.start.isBeforeNow) {
            dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked = false
        }

        //remember whether every notification was off when the dialog opened
        allPushDisabled = isAllPushOff

        //==================================================================
        // setup time picker
        //==================================================================

        //set labels for time picker
        val picker = dialog.findViewById<WheelPicker>(ViewIds.timePicker)
        // Labels are added in enum order, so a wheel position equals a GamePushStart ordinal;
        // setting the position and reading it in saveAlarm both rely on this.
        picker.setData(GamePushStart.values().map(this::getPushLabel))

        //set initial position
        val gameAlarm = alarm.gameStart

        // A stored start offset wins; otherwise the last offset saved in Settings is preselected.
        if (gameAlarm != null) {
            dialog.findViewById<WheelPicker>(ViewIds.timePicker).selectedItemPosition = GamePushStart.forMinutes(gameAlarm).ordinal
        } else {
            dialog.findViewById<WheelPicker>(ViewIds.timePicker).selectedItemPosition = GamePushStart.forMinutes(Settings.get.alarmTime).ordinal
        }

        picker.setOnItemSelectedListener(WheelPickerChangeListener(this))

        //==================================================================
        // finally update the game start text
        //==================================================================

        updateGameStartText()

    }

    /**
     * Builds a wheel label: Start0 gives "Game Start", Start60 gives "1" plus the singular plural
     * of hours, and any other value gives its minutes plus the matching plural, so a 15-minute
     * value reads "15 " followed by the plural for 15.
     */
    private fun getPushLabel(gamePushStart: GamePushStart) : String {
        return when (gamePushStart) {
            GamePushStart.Start0 -> "Game Start"
            GamePushStart.Start60 -> "1 " + SportsApp.app.resources.getQuantityString(R.plurals.hours, 1)
            else -> gamePushStart.minutes.toString() + " " + SportsApp.app.resources.getQuantityString(R.plurals.minutes, gamePushStart.minutes)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false and leaves the dialog open when offline; otherwise writes the switches into
     * the Alarm, starts the background save, dismisses and returns true.
     */
    fun saveAlarm() : Boolean {

        // now check connectivity
        if (!ConnectivityHelper.isConnected) {
            SnackbarHelper.showSnackbar("Sorry, could not update notifications because you're not online.")
            return false
        }

        //set gamestart
        if (dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked) {
            val starts = GamePushStart.values()

            //get the selected minute start time
            val timePicker = dialog.findViewById<WheelPicker>(ViewIds.timePicker)
            // Works because the wheel data was built from GamePushStart.values() in the same
            // order.
            val minutes = starts[timePicker.currentItemPosition].minutes

            //set default time
            alarm.gameStart = minutes
            Settings.get.alarmTime = minutes
            Settings.save()
        } else {
            alarm.gameStart = null
        }

        val alarmScores = dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked
        val alarmRedzone = dialog.findViewById<SwitchCompat>(ViewIds.pushRedzoneSwitch).isChecked
        val alarmEndGame = dialog.findViewById<SwitchCompat>(ViewIds.pushEndGameSwitch).isChecked
        val alarmPeriod = dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).isChecked
        val alarmOvertime = dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).isChecked
        val alarmCloseGame = dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).isChecked

        // Play services are checked only when some push switch is on; the start switch alone does
        // not trigger the check.
        if (alarmScores || alarmRedzone || alarmEndGame || alarmPeriod || alarmOvertime || alarmCloseGame) {
            activity?.let {
                AppUtils.ensurePlayServices(it)
            }
        }

        // The red-zone switch is read above but not written back to the alarm here.
        alarm.score = dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked
        alarm.gameEnd = dialog.findViewById<SwitchCompat>(ViewIds.pushEndGameSwitch).isChecked
        alarm.periodEnd = dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).isChecked
        alarm.overtime = dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).isChecked
        alarm.closeGame = dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).isChecked

        // All alarm fields are set on the main thread before launch, so the IO coroutine sees the
        // final values; the dialog is dismissed without waiting for the save.
        CoroutineScope(Dispatchers.IO).launch {
            alarm.save(hasTeamAlarm)

            //send notification that the alarm changed
            GameNotifier.notifyUpdate()

            //if it was a game, send notification that a specific game changed
            if (alarm.alarmable is Game) {
                // A game alarm reports the specific game that changed, while a team alarm triggers
                // the loaded notice.
                GameNotifier.notifyGameChanged(alarm.alarmable as Game)
            } else if (alarm.alarmable is Team) {
                GameNotifier.notifyLoaded()
            }

            //log event to analytics
            Analytics.logAlarmNotification(alarm.alarmable)
        }

        dismiss()

        return true
    }

    /**
     * True when every push switch is off and, unless the game's start time has passed, the start
     * switch is off too; onActivityCreated reads it once all switches are loaded.
     */
    val isAllPushOff: Boolean
        get() {
            //check each one of the switches, see if they are still unchecked
            val allOff = (!dialog.findViewById<SwitchCompat>(ViewIds.pushEndGameSwitch).isChecked
                    && !dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).isChecked
                    && !dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).isChecked
                    && !dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).isChecked
                    && !dialog.findViewById<SwitchCompat>(ViewIds.pushRedzoneSwitch).isChecked
                    && !dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked)

            //if it's a game whose start is in the past, game start doesn't need to be checked
            val alarmable = alarm.alarmable

            // A start time in the past makes the start switch irrelevant, so only the other six
            // switches decide.
            if (alarmable is Game && alarmable.start.isBeforeNow)
                return allOff

            return !dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked && allOff
        }

    /**
     * Unchecks all seven switches, hidden ones included, so a save afterwards stores every option
     * as off.
     */
    fun clearAllSwitches() {
        dialog.findViewById<SwitchCompat>(ViewIds.pushEndGameSwitch).isChecked = false
        dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).isChecked = false
        dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked = false
        dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked = false
        dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).isChecked = false
        dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).isChecked = false
        dialog.findViewById<SwitchCompat>(ViewIds.pushRedzoneSwitch).isChecked = false
    }

    /**
     * Turns on five push switches; the red-zone switch is left as it is.
     */
    fun setAllSwitchesOn() {
        dialog.findViewById<SwitchCompat>(ViewIds.pushEndGameSwitch).isChecked = true
        dialog.findViewById<SwitchCompat>(ViewIds.pushPeriodSwitch).isChecked = true
        dialog.findViewById<SwitchCompat>(ViewIds.pushOvertimeSwitch).isChecked = true
        dialog.findViewById<SwitchCompat>(ViewIds.pushCloseGameSwitch).isChecked = true
        dialog.findViewById<SwitchCompat>(ViewIds.pushScoresSwitch).isChecked = true

        val alarmable = alarm.alarmable

        // The start switch is turned on only for a team or a game still in the future, matching
        // the rule that past starts get no start notice.
        if (alarmable is Game && alarmable.start.isAfterNow) {
            dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked = true
        } else if (alarmable is Team) {
            dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).isChecked = true
        }
    }

    /**
     * Writes the wheel's current offset into the start switch label: 0 gives the at-start text, 60
     * or more gives "1" plus the singular plural of hours and the before-start text, and any other
     * value gives the minutes and its plural, so 30 reads "30", the plural for 30, then the
     * before-start text.
     */
    fun updateGameStartText() {
        val start = GamePushStart.values()
        val minutes = start[dialog.findViewById<WheelPicker>(ViewIds.timePicker).currentItemPosition]

        val builder = StringBuilder()

        val value = minutes.minutes

        if (value == 0) {
            builder.append(getString(R.string.at_game_start))

        } else if (value >= 60) {
            // The resources come from the activity, so a detached fragment appends the string
            // "null" where the unit should be.
            builder.append("1").append(" ").append(activity?.resources?.getQuantityString(R.plurals.hours, 1))
                    .append(" ").append(getString(R.string.before_game_start))

        } else {
            builder.append(value).append(" ")
                    .append(activity?.resources?.getQuantityString(R.plurals.minutes, value)).append(" ")
                    .append(getString(R.string.before_game_start))
        }

        dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch).text = builder
    }

    companion object {

        /**
         * Starts from the game's own alarm or a new one, then applies the home team alarm and
         * after it the away team alarm, so the away team's values are applied last.
         */
        fun createForGame(game: Game): GameAlarmDialogFragment {
            val frag = GameAlarmDialogFragment()
            var alarm = game.alarm

            if (alarm == null)
                alarm = Alarm(game)

            if (game.homeTeam != null) {
                val a = game.homeTeam?.alarm
                if (a != null)
                    alarm.updateFrom(a)
            }

            if (game.awayTeam != null) {
                val a = game.awayTeam?.alarm
                if (a != null)
                    alarm.updateFrom(a)
            }

            // Each side counts only when that team exists and its hasAlarm is true.
            frag.hasTeamAlarm = (game.homeTeam != null && game.homeTeam?.hasAlarm!!) || (game.awayTeam != null && game.awayTeam?.hasAlarm!!)
            frag.alarm = alarm
            return frag
        }

        /**
         * Reuses the team's alarm or creates a new one; firstTime defaults to false, so only
         * callers that pass true get the welcome header.
         */
        fun createForTeam(team: Team, firstTime: Boolean = false): GameAlarmDialogFragment {
            val fragment = GameAlarmDialogFragment()
            fragment.alarm = team.alarm ?: Alarm(team)
            fragment.firstTimeSetup = firstTime
            return fragment
        }
    }
}
