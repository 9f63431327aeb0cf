/*
 * Runs a home-screen widget that lists games. onUpdate points each widget's list at
 * SportsWidgetService and sends taps on list rows back here as ACTION_GAME_TAP broadcasts.
 * onReceive handles those taps, alarm broadcasts and widget updates by checking today's cached
 * games. While a game is starting soon and the network is up, it fetches live updates on a
 * 30-second alarm; otherwise the alarm fires every 5 minutes. The KEY_IN_PROGRESS preference
 * records which rate is set, and KEY_COMPOUND_ID records which header state was last drawn, so the
 * alarm and the full widget change only when those values change.
 */
package com.pelrorex.schedules.library.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import android.widget.RemoteViews
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.format.formatMonthDayDOWLong
import com.pelrorex.schedules.library.format.todayTomorrowYesterday
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.activities.SplashActivity
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SportsWidgetProvider : AppWidgetProvider(), GameNotifier.UpdateListener {

    /**
     * GameNotifier callback. It reloads only the list rows; the header and click intents stay as
     * they are.
     */
    override fun onGamesUpdated() {
        Log.w("SportsWidgetProvider", "onGamesUpdated")
        notifyListDataChanged(SportsApp.app)
    }

    /**
     * The last widget was removed, so the listener, any running fetch and the repeating alarm are
     * all stopped and no further update broadcasts are scheduled.
     */
    override fun onDisabled(context: Context?) {
        GameNotifier.removeListener(this)
        updateJob?.cancel()
        cancelAlarm()
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Settings.get.themeColor

        GameNotifier.addListener(this)
        // Resetting the flag means the first check that finds a game starting soon sees a change
        // and switches from the 5-minute alarm to the 30-second one.
        getPreferences().edit().putBoolean(KEY_IN_PROGRESS, false).apply()

        scheduleAlarm(DEFAULT_WAIT_TIME)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.w("SportsWidgetProvider", "onReceive: " + intent?.action)
        // The tapped row's id arrives as "gid". It is also the request code, so each game gets its
        // own PendingIntent. A missing or zero gid opens the app with no extra.
        if (intent?.action == ACTION_GAME_TAP) {
            val gid = intent.getIntExtra("gid", 0)
            val baseIntent = Intent(context, SplashActivity::class.java)
            if (gid > 0) {
                baseIntent.putExtra("gid", gid)
            }
            val pendingIntent =
                PendingIntent.getActivity(context, gid, baseIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            Log.e("SportsWidgetProvider", "PENDING!!")
            pendingIntent.send()

            // Refreshes the list and resets the alarm. The action is matched again below, so a tap
            // also goes through the live-update and header checks.
            refreshWidgetState(context)
            // fall through
        }
        // The base class dispatches the standard widget actions, so ACTION_APPWIDGET_UPDATE
        // reaches onUpdate here.
        super.onReceive(context, intent)

        if (intent?.action == ACTION_UPDATE_WIDGET
            || intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE
            || intent?.action == ACTION_GAME_TAP
        ) {
            val inProgress = SportsRemoteViewFactory.hasGameStartingSoon(SportsRemoteViewFactory.loadTodaysGames())
            // Reschedules only when the state differs from the stored flag. For example, stored
            // false and now true gives a repeat of 30 000 ms, and the reverse gives 300 000 ms. An
            // unchanged state leaves the running alarm and its timing alone.
            if (inProgress != getPreferences().getBoolean(
                    KEY_IN_PROGRESS,
                    false
                )
            ) {
                // toggle
                val timeToWait =
                    if (inProgress) IN_PROGRESS_WAIT_TIME else DEFAULT_WAIT_TIME
                scheduleAlarm(timeToWait)
                getPreferences().edit().putBoolean(KEY_IN_PROGRESS, inProgress)
                    .apply()
            }
            // Any earlier fetch is cancelled so fetches do not pile up. The list is not reloaded
            // on this path; the fetched response goes to ScheduleCache.
            if (inProgress && ConnectivityHelper.isConnected) {
                updateJob?.cancel()
                updateJob = CoroutineScope(ConnectivityHelper.ioContext).launch {
                    try {
                        val apiResp = ApiClient.getLiveUpdate().await()
                        ScheduleCache.handleLiveUpdateResponse(apiResp)
                    } catch (t: Throwable) {
                        ConnectivityHelper.logError(
                            "SportsWidgetProvider",
                            "live updates in widget",
                            t
                        )
                    }
                }
            } else {
                Log.w("SportsWidgetProvider", "not checking api")
                notifyListDataChanged(context)
            }
            // The full widget is rebuilt only when the header text, the theme color or the
            // in-progress flag differs from what the last onUpdate stored.
            if (getPreferences().getString(
                    KEY_COMPOUND_ID,
                    ""
                ) != buildCompoundId()
            ) {
                notifyWidgetUpdated(context)
            }
        }
    }

    /**
     * Builds one RemoteViews per widget id: a list backed by SportsWidgetService, header and
     * empty-view taps that open the app, and a row-tap template. Each view set is then pushed to
     * AppWidgetManager.
     */
    override fun onUpdate(
        ctx: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?
    ) {
        Log.e("SportsWidgetProvider", "onUpdate ctx=$ctx, pkg=${SportsApp.app.packageName}, ids=${appWidgetIds?.size}")

        GameNotifier.addListener(this)

        // Update all ids
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                val intent =
                    Intent(SportsApp.app, SportsWidgetService::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Extras are ignored by Intent.filterEquals, so putting the intent's own URI in
                // its data makes each widget id's adapter intent distinct; otherwise widgets could
                // share one adapter.
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

                val pkg = SportsApp.app.packageName
                val remoteViews = RemoteViews(pkg, R.layout.widget_list)
                remoteViews.setRemoteAdapter(R.id.listView, intent)
                remoteViews.setEmptyView(R.id.listView, R.id.emptyView)

                remoteViews.setOnClickPendingIntent(
                    R.id.headerView,
                    PendingIntent.getActivity(
                        ctx, 0,
                        Intent(ctx, SplashActivity::class.java), 0
                    )
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.emptyView,
                    PendingIntent.getActivity(
                        ctx, 0,
                        Intent(ctx, SplashActivity::class.java), 0
                    )
                )

                // list item taps are broadcast back to this provider
                val clickIntent =
                    Intent(SportsApp.app, SportsWidgetProvider::class.java)
                clickIntent.action = ACTION_GAME_TAP
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                clickIntent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
                val pendingIntent = PendingIntent.getBroadcast(
                    SportsApp.app, 0,
                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Each row's fill-in intent is merged into this broadcast template, and the result
                // reaches onReceive as ACTION_GAME_TAP. The data URI from the adapter intent keeps
                // the template separate per widget even though the request code is 0.
                remoteViews.setPendingIntentTemplate(R.id.listView, pendingIntent)

                // If building the header throws, the compound id is not stored, so a later
                // onReceive sees a mismatch and rebuilds again.
                try {
                    remoteViews.setTextViewText(R.id.headerView, getHeaderText())
                    remoteViews.setInt(
                        R.id.headerView,
                        "setBackgroundColor",
                        Settings.get.themeColor
                    )
                    // Records the state this build reflects, so onReceive skips rebuilds until the
                    // state changes.
                    getPreferences().edit().putString(
                        KEY_COMPOUND_ID,
                        buildCompoundId()
                    ).apply()
                } catch (e: Exception) {
                    Log.w("SportsWidgetProvider", "onUpdate")
                }
                val widgetManager =
                    AppWidgetManager.getInstance(ctx)
                widgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

        super.onUpdate(
            SportsApp.app,
            appWidgetManager,
            appWidgetIds
        )
    }

    private fun getAlarmManager() = SportsApp.app
        .getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun getPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(SportsApp.app)

    private fun getHeaderText() =
        SportsRemoteViewFactory.selectedDate.todayTomorrowYesterday()
            ?: SportsRemoteViewFactory.selectedDate.formatMonthDayDOWLong()

    /**
     * Joins the header text, the theme color value and the stored in-progress flag with "-". A
     * change in any one of them triggers a rebuild.
     */
    private fun buildCompoundId(): String {
        return getHeaderText() + "-" + Settings.get.themeColor + "-" +
                getPreferences().getBoolean(KEY_IN_PROGRESS, false).toString()
    }

    /**
     * Used after a tap. Unlike the check in onReceive, it always reschedules, so the alarm's first
     * fire moves to one full interval from now.
     */
    private fun refreshWidgetState(ctx: Context) {
        notifyListDataChanged(ctx) // triggers widget update
        // any games in progress?
        SportsRemoteViewFactory.loadTodaysGames().let { games ->
            val inProgress = SportsRemoteViewFactory.hasGameStartingSoon(games)
            val delay =
                (if (inProgress) IN_PROGRESS_WAIT_TIME else DEFAULT_WAIT_TIME).toLong()
            scheduleAlarm(delay)
            getPreferences().edit().putBoolean(KEY_IN_PROGRESS, inProgress).apply()
        }
    }

    /**
     * Uses the same action, target and request code 107 every time, so scheduleAlarm and
     * cancelAlarm always address one PendingIntent.
     */
    private fun createUpdatePendingIntent(context: Context): PendingIntent {
        val update = Intent(context, SportsWidgetProvider::class.java)
        update.action =
            ACTION_UPDATE_WIDGET
        return PendingIntent.getBroadcast(
            SportsApp.app,
            107,
            update,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Tells every instance of this provider to reload its list adapter data. Failures are logged
     * and otherwise ignored.
     */
    private fun notifyListDataChanged(ctx: Context) {
        Log.w("SportsWidgetProvider", "notifyUpdateWidgetList...")
        try {
            val appWidgetManager = AppWidgetManager.getInstance(ctx)
            appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        ctx,
                        javaClass
                    )
                ), R.id.listView
            )
        } catch (e: Exception) {
            Log.w("SportsWidgetProvider", "notifyUpdateWidgetList", e)
        }

    }

    /**
     * Calls onUpdate directly with all current widget ids instead of sending a broadcast.
     */
    private fun notifyWidgetUpdated(ctx: Context) {
        Log.i("SportsWidgetProvider", "notifyUpdateWidget")
        try {
            val appWidgetManager = AppWidgetManager.getInstance(ctx)
            onUpdate(
                ctx,
                appWidgetManager,
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        ctx,
                        javaClass
                    )
                )
            )
        } catch (e: Exception) {
            Log.w("SportsWidgetProvider", "notifyUpdateWidgetList", e)
        }
    }

    /**
     * Cancelling first keeps one repeating alarm. The first fire comes after one delay, then every
     * delay after that. RTC does not wake the device, so an alarm due during sleep is delivered
     * once the device wakes.
     */
    private fun scheduleAlarm(
        delay: Long
    ) {
        cancelAlarm()
        getAlarmManager().setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + delay,
            delay,
            createUpdatePendingIntent(SportsApp.app)
        )
    }

    private fun cancelAlarm() {
        getAlarmManager().cancel(
            createUpdatePendingIntent(
                SportsApp.app
            )
        )
    }

    /**
     * The live-update fetch launched by this instance. It is cancelled before a new one starts and
     * when the last widget is removed.
     */
    private var updateJob: Job? = null

    companion object {
        /**
         * 5 × 60 × 1000 = 300 000 ms: the alarm interval when no game is starting soon.
         */
        const val DEFAULT_WAIT_TIME = 5 * 60 * 1000L
        /**
         * 30 000 ms: the alarm interval while a game is starting soon.
         */
        const val IN_PROGRESS_WAIT_TIME = 30 * 1000L
        const val ACTION_UPDATE_WIDGET =
            "com.pelrorex.schedules.intent.action.UPDATE_WIDGET"
        const val ACTION_GAME_TAP =
            "com.pelrorex.schedules.intent.action.GAME_TAP"
        /**
         * Keys in the default shared preferences for the stored in-progress flag and the last
         * drawn compound id.
         */
        const val KEY_IN_PROGRESS = "widget_in_progress"
        const val KEY_COMPOUND_ID = "widget_compound_id"
    }
}
