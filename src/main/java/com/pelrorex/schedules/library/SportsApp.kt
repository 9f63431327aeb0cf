/*
 * Application class that records itself in a static `app` reference, tracks the current foreground
 * activity, and initialises the app's libraries once at process start. `onCreate` runs the setup
 * steps in a fixed order: Joda, the database helper, Crashlytics through Fabric, notifications,
 * Firebase, Flurry and the ad networks. Most steps catch their own exceptions and only log them,
 * so one failing library does not stop the steps after it. Crashlytics is tagged with device,
 * locale and package details and a persisted eight-character user id.
 */
package com.pelrorex.schedules.library

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.flurry.android.FlurryAgent
import com.google.firebase.FirebaseApp
import com.pelrorex.schedules.library.ads.adapters.AdMobAdapter
import com.pelrorex.schedules.library.ads.adapters.AmazonAdapter
import com.pelrorex.schedules.library.ads.adapters.MoPubAdapter
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.peristence.SportsDatabaseHelper
import com.pelrorex.schedules.library.ui.activities.SportsActivity
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import io.fabric.sdk.android.Fabric
import net.danlew.android.joda.JodaTimeAndroid
import java.util.UUID

class SportsApp : MultiDexApplication() {
    private var currentActivity: AppCompatActivity? = null

    companion object {
        /**
         * Set in the constructor, so it is available before `onCreate`; reading it before any
         * instance exists throws the lateinit access exception.
         */
        lateinit var app: SportsApp
            private set
    }

    init {
        app = this
    }

    /**
     * Null when no activity is stored or when the stored activity is not a `SportsActivity`.
     */
    val currentSportsActivity: SportsActivity?
        get() = currentActivity as? SportsActivity

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Joda is initialised first so that time-zone data is ready for everything after it.
     */
    override fun onCreate() {
        super.onCreate()

        initializeJoda()
        SportsDatabaseHelper.getInstance()
        initializeCrashlytics()
        // Unlike the other steps this call has no try/catch, so an exception here ends `onCreate`
        // and skips Firebase, Flurry and ads.
        initializeNotifications()
        initializeFirebase()
        initializeFlurry()
        initializeAds()
    }

    /**
     * Callers pass null to clear the stored activity.
     */
    fun setCurrentActivity(activity: AppCompatActivity?) {
        currentActivity = activity
    }

    /**
     * Each adapter has its own try block, so a failure in one network still lets the others
     * initialise.
     */
    private fun initializeAds() {
        try {
            AdMobAdapter.initialize()
        } catch (e: Exception) {
            Log.w("SportsApp", "initializeAds, AdMobAdapter", e)
        }

        try {
            AmazonAdapter.initialize()
        } catch (e: Exception) {
            Log.w("SportsApp", "initializeAds, AmazonAdapter", e)
        }

        try {
            MoPubAdapter.initialize(this)
        } catch (e: Exception) {
            Log.w("SportsApp", "initializeAds, MoPubAdapter", e)
        }
    }

    /**
     * In debuggable builds the Crashlytics core is built disabled.
     */
    private fun initializeCrashlytics() {
        val core = CrashlyticsCore.Builder()
            .disabled(AppUtils.isDebuggable)
            .build()

        val crashlytics = Crashlytics.Builder()
            .core(core)
            .build()

        val parentAppId = getString(R.string.parent_app_id)

        // When a parent app id resource is set, Fabric registers under that identifier; otherwise
        // it uses this package's own identity.
        if (!parentAppId.isNullOrEmpty()) {
            Fabric.with(Fabric.Builder(this)
                .kits(crashlytics)
                .appIdentifier(parentAppId)
                .build()
            )
        } else {
            Fabric.with(this, crashlytics)
        }

        // Any exception while setting the keys is logged and reported to Crashlytics, and the user
        // identifier is then left unset.
        try {
            // Add Crashlytics keys
            Crashlytics.setString("type", ScheduleCache.getTeamCode())
            Crashlytics.setString("store", "google")
            // Produces text such as "1080w x 1920h (360 x 640) " followed by the density and the
            // word density.
            Crashlytics.setString("screen", "" +
                    ScreenMetrics.screenWidth + "w x " +
                    ScreenMetrics.screenHeight + "h (" +
                    ScreenMetrics.screenWidthDp + " x " +
                    ScreenMetrics.screenHeightDp +") " +
                    ScreenMetrics.density + " density"
            )
            Crashlytics.setString("locale", AppUtils.localeString)
            Crashlytics.setString("timezone", AppUtils.getDefaultTimeZone().id ?: "unknown")
            Crashlytics.setString("package", app.packageName)

            // Set Crashlytics user identifier

            var id = Settings.get.debugId

            // The id is created on the first launch only; saving it lets later launches report
            // under the same identifier.
            if (TextUtils.isEmpty(Settings.get.debugId)) {
                // Keeps the first eight characters of a random UUID, which are hex digits before
                // the first dash.
                id = UUID.randomUUID().toString().substring(0, 8)

                Settings.get.debugId = id
                Settings.save()
            }

            Crashlytics.setUserIdentifier(id)
        } catch (e: Exception) {
            Log.e("SportsApp", "initializeCrashlytics: ", e)

            Crashlytics.logException(e)
        }
    }

    private fun initializeFirebase() {
        try {
            FirebaseApp.initializeApp(this)
        } catch (e: Exception) {
            Log.e("SportsApp", "initializeFirebase", e)
        }
    }

    private fun initializeFlurry() {
        try {
            // Flurry logging is on only in debuggable builds, and the API key comes from a string
            // resource.
            FlurryAgent.Builder()
                .withLogEnabled(AppUtils.isDebuggable)
                .withListener(NoOpFlurryListener)
                .build(this, getString(R.string.key_flurry_api))
        } catch (e: Exception) {
            Log.e("SportsApp", "initializeFlurry", e)
        }
    }

    /**
     * Initialize Joda date/times
     */
    private fun initializeJoda() {
        try {
            JodaTimeAndroid.init(this)
        } catch (e: Exception) {
            Log.e("SportsApp", "initializeJoda", e)
        }
    }

    private fun initializeNotifications() {
        GameNotifier2.initialize(this)
    }
}
