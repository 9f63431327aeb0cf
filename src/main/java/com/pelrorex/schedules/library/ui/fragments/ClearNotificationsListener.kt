/*
 * Dialog button handler that rebuilds game notifications on a background coroutine. The coroutine
 * clears stored alarms, re-registers notifications for games in a short date window, marks cached
 * alarm ids stale and tells game listeners to update. The launch is not awaited, so the dialog is
 * dismissed and the snackbar shown without waiting for that work.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.content.DialogInterface
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.PushManager
import com.pelrorex.schedules.library.utils.SnackbarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

object ClearNotificationsListener : DialogInterface.OnClickListener {
    /** clears the game notifications in the background, then dismisses the dialog. */
    override fun onClick(dialog: DialogInterface, which: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            // The window runs from yesterday to 15 days out; if today is the 10th, games from the
            // 9th through the 25th are passed on.
            val start = LocalDate.now().minusDays(1)
            val end = LocalDate.now().plusDays(15)
            // The alarm repository is emptied first, and afterwards only games inside the window
            // are set up again.
            AlarmRepository.clearAll()

            GameDataSource.getGamesBetween(start, end).forEach { game ->
                PushManager.setGameNotifications(game)
            }

            ScheduleCache.markAlarmIdsStale()
            GameNotifier.notifyUpdate()
            Analytics.logLinkTap("Clear Notifications")
        }
        dialog.dismiss()

        SnackbarHelper.showSnackbar("Notifications Cleared")
    }
}
