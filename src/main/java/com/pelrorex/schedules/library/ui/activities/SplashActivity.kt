/*
 * Shows a splash screen with a white-tinted app icon above the tag line, then forwards to
 * MainActivity. Before forwarding, it raises the stored version code if needed and initializes
 * GameNotifier2. If the schedule cache is stale, the league is missing or this is the first load,
 * InitializationTask.initialize runs on an IO coroutine, and navigation waits until it finishes.
 * Navigation happens whether initialization succeeds or fails. The coroutine is held in initJob so
 * that onDestroy can cancel it. Progress messages from initialization reach the UI thread through
 * onProgress.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity(), InitializationTask.ProgressListener {

    /**
     * Holds the only handle to the initialization coroutine; without it, onDestroy could not stop
     * the navigation that follows initialization.
     */
    private var initJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        val drawable = AppCompatResources.getDrawable(this, R.drawable.icon)
        // SRC_IN keeps the icon's alpha shape but replaces every visible pixel with white.
        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)

        val tagLineView = findViewById<AppCompatTextView>(ViewIds.splashTagLineView)
        tagLineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

        val currentVersion = AppUtils.versionCode
        // The stored version code is only ever raised, and Settings is saved only when it actually
        // changes.
        if (Settings.get.versionCode < currentVersion) {
            Settings.get.versionCode = currentVersion
            Settings.save()
        }

        GameNotifier2.initialize()

        if (needsInitialization()) {
            // This scope is not tied to the activity lifecycle, so the cancel in onDestroy is the
            // only thing that stops it.
            initJob = CoroutineScope(Dispatchers.IO)
                .launch {
                    try {
                        InitializationTask.initialize()
                    } catch (e: Throwable) {
                        Crashlytics.logException(e)
                        Log.e("SplashActivity", "initialization", e)
                    } finally {
                        // Continue to the main screen on the main thread, whether or not initialization succeeded
                        withContext(Dispatchers.Main) {
                            // After onDestroy cancels initJob, the coroutine is no longer active,
                            // so a destroyed activity never starts MainActivity.
                            if (isActive) {
                                startActivity(buildMainIntent())
                            }
                        }
                    }
                }
        } else {
            startActivity(buildMainIntent())
        }
    }

    override fun onDestroy() {
        initJob?.cancel()
        super.onDestroy()
    }

    private fun needsInitialization(): Boolean {
        // Any one of these three conditions is enough to run the slow initialization path.
        // Otherwise the splash forwards at once.
        return ScheduleCache.isAppUpdateDue(60) ||
                ScheduleCache.isLeagueMissing ||
                Settings.get.isFirstLoad
    }

    private fun buildMainIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)
        // Copies the launching action and the "gid" extra, so links or notifications that opened
        // the splash still reach MainActivity.
        val action = this.intent.action
        if (TextUtils.isEmpty(action).not()) {
            intent.action = action
        }
        if (this.intent.hasExtra("gid")) {
            // If "gid" is present but not stored as an Int, getIntExtra yields -1, and that -1 is
            // forwarded.
            intent.putExtra("gid", this.intent.getIntExtra("gid", -1))
        }
        return intent
    }

    override fun onProgress(message: String) {
        // Progress may be reported from the IO thread, so the update is posted to the UI thread,
        // and only while this activity is still alive.
        AppUtils.runOnUiThreadIfAlive(this, SplashStatusUpdateTask(this, message))
    }
}
