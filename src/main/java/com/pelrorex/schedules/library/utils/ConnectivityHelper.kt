/*
 * Checks network state, reports errors and shows no-internet and no-server snackbars, each kind
 * limited to once per window. It also provides IO and compute coroutine contexts that share one
 * handler, which logs uncaught coroutine failures as warnings. Each alert kind keeps its own
 * last-shown time, updated only when showThrottledSnackbar reports the message was shown.
 */
package com.pelrorex.schedules.library.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.google.android.material.snackbar.Snackbar
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

object ConnectivityHelper {
    /**
     * The handler is registered under CoroutineExceptionHandler's key, so coroutines in these
     * contexts use it.
     */
    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
    val ioContext: CoroutineContext = Dispatchers.IO + exceptionHandler
    val computeContext: CoroutineContext = Dispatchers.Default + exceptionHandler
    /**
     * Zero means the alert has never been shown, so the first alert passes the time check.
     */
    private var lastNoInternetAlert: Long = 0
    private var lastNoServerAlert: Long = 0

    private fun showNoInternetMessage() {
        if (showThrottledSnackbar(R.string.no_internet_connection, lastNoInternetAlert, false)) {
            lastNoInternetAlert = System.currentTimeMillis()
        }
    }

    val isConnected: Boolean
        get() {
            val connectivityManager = SportsApp.app
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            // A missing connectivity service or no active network counts as disconnected. A
            // network that is still connecting counts as connected.
            return networkInfo?.isConnectedOrConnecting ?: false
        }

    fun checkConnectionOrNotify(): Boolean {
        if (!isConnected) {
            showNoInternetMessage()
            return false
        }
        return true
    }

    fun notifyNoServerConnection() {
        if (showThrottledSnackbar(R.string.no_server_connection, lastNoServerAlert, false)) {
            lastNoServerAlert = System.currentTimeMillis()
        }
    }

    fun logError(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
        // The error always goes to the local log, but Crashlytics reporting is attempted only
        // while connected.
        if (isConnected) {
            Crashlytics.log(Log.ERROR, tag, msg)
            Crashlytics.logException(t)
        }
        // Any IOException is treated as a server connection failure and may raise the limited
        // no-server alert.
        if (t is IOException) {
            notifyNoServerConnection()
        }
    }

    // Shows the message at most once every five minutes; returns whether it was shown
    private fun showThrottledSnackbar(stringId: Int,
                                      lastShown: Long, secondary: Boolean): Boolean {
        // For example, after a message is shown at time t, a request at t + 299999 ms is refused
        // and one at t + 300000 ms is shown.
        if (lastShown + 300000L > System.currentTimeMillis()) {
            return false
        }
        // With no screen to show it on (splash, between activities), nothing is shown or stored.
        SportsApp.app.currentSportsActivity?.coordinatorLayout ?: return false
        // Secondary alerts stay up with a contact-us action that opens feedback. Other alerts get
        // showResource's dismiss action.
        if (secondary) {
            SnackbarHelper.showResourceWithAction(stringId, R.string.contact_us,
                    BackgroundClickListener, Snackbar.LENGTH_INDEFINITE)
        } else {
            SnackbarHelper.showResource(stringId)
        }
        return true
    }
}
