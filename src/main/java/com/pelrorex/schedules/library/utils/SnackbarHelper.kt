/*
 * Builds snackbars on the current sports activity's coordinator layout and posts them to show on
 * the UI thread. The two resource methods resolve a string and delegate to showSnackbar, which
 * styles the text, picks an action and queues a SnackbarShowTask.
 */
package com.pelrorex.schedules.library.utils

import android.util.Log
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

object SnackbarHelper {
    fun showResource(stringId: Int) {
        // Resource messages stay up until dismissed and always get a Dismiss action.
        showSnackbar(AppUtils.getString(stringId), null, null,
                Snackbar.LENGTH_INDEFINITE, true)
    }

    fun showResourceWithAction(stringId: Int, labelId: Int?, listener: View.OnClickListener?,
                               duration: Int) {
        showSnackbar(AppUtils.getString(stringId), labelId, listener, duration, false)
    }

    fun showSnackbar(body: CharSequence?, labelId: Int? = null, listener: View.OnClickListener? = null,
                     duration: Int = Snackbar.LENGTH_LONG, dismiss: Boolean = false) {
        // Null, empty or whitespace-only text shows nothing.
        if (body.isNullOrBlank())
            return
        SportsApp.app.currentSportsActivity?.apply {
            // Without a current activity or its coordinator layout, no snackbar is built.
            val layout = coordinatorLayout ?: return
            val snackbar = Snackbar.make(layout, body, duration)
            // Styling is best effort. If the text view lookup or cast fails, a warning is logged
            // and the snackbar is still queued.
            try {
                val txt = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
                txt.apply {
                    setMaxLines(6)
                    setTextSize(COMPLEX_UNIT_SP, 14f)
                }
            } catch (e: Exception) {
                Log.w("NotificationMgr", "showSnackBar", e)
            }

            // A custom action needs both a label and a listener. Otherwise dismiss adds a Dismiss
            // action, and with neither the snackbar has no action.
            if (labelId != null && listener != null) {
                snackbar.setAction(labelId, listener)
            } else if (dismiss) {
                snackbar.setAction(R.string.dismiss, SnackbarDismissListener(snackbar))
            }
            AppUtils.runOnUiThreadIfAlive(SportsApp.app.currentSportsActivity,
                    SnackbarShowTask(
                    snackbar))
        }
    }
}
