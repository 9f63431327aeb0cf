/*
 * Saves the fragment's alarm choices on click and reports the outcome in a snackbar, naming the
 * team or game the alarm belongs to.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.utils.SnackbarHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class NotificationStatusClickListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {

    /** Handle user wanting to update notification setting choices. */
    override fun onClick(v: View) {
        // saveAlarm runs first; if it fails the error text wins and no other check runs.
        val message = when {
            !fragment.saveAlarm() ->
                "There was an issue updating your notifications. Please make sure you are online."

            // When both allPushDisabled and isAllPushOff hold, the snackbar is sent an empty
            // message.
            fragment.allPushDisabled && fragment.isAllPushOff -> ""

            else -> {
                // The chosen string takes one format argument. A Team passes the all_games_for
                // string built with its name, and a Game passes its team names joined as "Away @
                // Home". Any other kind of alarmable yields an empty message.
                val resId = if (fragment.isAllPushOff) R.string.notifications_removed
                else R.string.notifications_updated
                val alarmable = fragment.alarm.alarmable
                when (alarmable) {
                    is Team -> fragment.getString(resId, fragment.getString(R.string.all_games_for, alarmable.name))
                    is Game -> fragment.getString(resId, alarmable.awayTeamName + " @ " + alarmable.homeTeamName)
                    else -> ""
                }
            }
        }

        SnackbarHelper.showSnackbar(message)
    }
}
