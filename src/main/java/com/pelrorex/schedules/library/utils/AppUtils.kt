/*
 * Gathers app-wide helpers on one singleton: SDK and theme checks, locale and device queries, a
 * cached Joda-Time zone, delayed UI work, email and feedback intents, Play Services and installer
 * checks, and rendering views or drawables to bitmaps. Most members read the application from
 * SportsApp.app and theme state from ScheduleCache. The time zone is computed on the first read of
 * dateTimeZone and reused until resetTimeZone clears it, so code that changes the time zone
 * setting must call resetTimeZone before the next read.
 */
package com.pelrorex.schedules.library.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.ConfigurationCompat
import com.crashlytics.android.Crashlytics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone

internal object AppUtils {

    /**
     * Read once, when the object is first used; isDebuggable only returns this stored value.
     */
    private val debuggable = SportsApp.app
        .applicationInfo
        .flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    val isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    private val isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    val isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    val isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    private var cachedTimeZone: DateTimeZone? = null

    fun getString(resId: Int): String = SportsApp.app.getString(resId)

    //region Utils

    fun sendFeedback(activity: Activity) {
        val accountLabel = "Feedback for ${ScheduleCache.sportName} Scores v8.1.8 (${Settings.get.debugId}) mlb"
        sendEmail(activity, "Send Feedback", getString(R.string.support_email), accountLabel)

        // Records a non-fatal exception to Crashlytics each time feedback starts, whether or not
        // an email app was found.
        Crashlytics.logException( RuntimeException())
    }

    /**
     * Returns darkValue while ScheduleCache reports the dark theme, else lightValue;
     * selectForTheme makes the same choice.
     */
    fun chooseForTheme(darkValue: Int, lightValue: Int) = if (ScheduleCache.isDarkTheme) darkValue else lightValue
    fun selectForTheme(darkValue: Int, lightValue: Int) = if (ScheduleCache.isDarkTheme) darkValue else lightValue

    val locale: Locale
        get() {
            val resources = SportsApp.app
                .resources
            // Takes the first configured locale, or en_US when the list is empty.
            return ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale("en", "US")
        }

    val localeString: String
        get() = locale.toString()

    val dateTimeZone: DateTimeZone
        get() {
            // Once cached, later changes to Settings.timeZone have no effect until resetTimeZone
            // runs.
            if (cachedTimeZone != null) {
                return cachedTimeZone as DateTimeZone
            }
            val timeZone = Settings.get.timeZone

            // The value "auto" picks the device zone through getDefaultTimeZone; any other value
            // is read as a zone id, and forID throws for ids it does not know.
            cachedTimeZone = if (timeZone != "auto") DateTimeZone.forID(timeZone) else getDefaultTimeZone()

            // Also makes the zone Joda-Time's process-wide default, so DateTime objects created
            // without a zone use it from here on.
            DateTimeZone.setDefault(cachedTimeZone)

            return cachedTimeZone as DateTimeZone
        }

    val versionCode: Int
        get() {
            var versionCode = 0
            try {
                // Stays 0 when the package lookup throws NameNotFoundException.
                versionCode = SportsApp.app
                    .packageManager.getPackageInfo(SportsApp.app.packageName, 0).versionCode
            } catch (ignore: PackageManager.NameNotFoundException) {
            }

            return versionCode
        }

    val versionName: String
        get() {
            var versionName = ""
            try {
                versionName = SportsApp.app
                    .packageManager.getPackageInfo(SportsApp.app.packageName, 0).versionName
            } catch (ignore: PackageManager.NameNotFoundException) {
            }

            return versionName
        }

    val isDebuggable: Boolean
        get() = debuggable

    val isSpanishOrPortuguese: Boolean
        get() = locale.language == "es" || locale.language == "pt"

    val isTablet: Boolean
        get() {
            val resources = SportsApp.app
                .resources

            // Infix and binds tighter than >=, so the size bits are masked before the comparison:
            // LARGE and XLARGE layouts count as tablets, SMALL and NORMAL do not.
            return resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

    fun resetTimeZone() {
        cachedTimeZone = null
    }

    fun runOnUiThreadIfAlive(activity: Activity?, r: Runnable) {
        // Drops the runnable when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing) {
            return
        }

        activity.runOnUiThread(r)
    }

    fun runDelayed(activity: Activity?, r: Runnable, delayMilliSeconds: Int): Job? {
        return if (activity == null) {
            null
        } else {
            // The scope is not tied to the activity lifecycle, so callers cancel through the
            // returned Job; the finishing check runs when the delay ends, not when the work is
            // scheduled.
            CoroutineScope(Dispatchers.Main).launch {
                delay(delayMilliSeconds.toLong())
                runOnUiThreadIfAlive(activity, r)
            }
        }
    }

    private var playServicesChecked = false

    fun ensurePlayServices(activity: Activity) {
        // Checks at most once per process, because the flag is set even when services were
        // missing, so the prompt from makeGooglePlayServicesAvailable is not repeated.
        if (!playServicesChecked) {
            val googleApi = GoogleApiAvailability.getInstance()
            val resultCode = googleApi.isGooglePlayServicesAvailable(SportsApp.app)

            if (resultCode != ConnectionResult.SUCCESS) {
                googleApi.makeGooglePlayServicesAvailable(activity)
            }

            playServicesChecked = true
        }

    }

    fun sendEmail(activity: Activity, chooserTitle: String, email: String? = null, subject: String? = null, html: String? = null, file: File? = null): Boolean {
        val emailIntent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to email apps; the subject extra is put even
        // when it is null.
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

        if (email != null) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
        if (html != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html))
        }
        if (file != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        }

        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)

        try {
            // Returns true once the chooser starts; if no activity can handle it, a toast is shown
            // and false is returned.
            activity.startActivity(Intent.createChooser(emailIntent, chooserTitle))
            return true
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show()
        }

        return false
    }

    fun isInstalledFromPlayStore(): Boolean {
        try {
            val installer = SportsApp.app.packageManager.getInstallerPackageName(SportsApp.app.packageName)
            if (installer != null) {
                // Only these two installer package names count; a null installer or any lookup
                // exception gives false.
                return listOf("com.android.vending", "com.google.android.feedback").contains(installer)

            }
        } catch (e: Exception) {
            Log.w("KUtil", "installedFromGooglePlay", e)
        }
        return false
    }

    fun renderViewToBitmap(view: View, widthSpec: Int, heightSpec: Int): Bitmap {
        // Measures with the caller's specs, sizes the bitmap from the measured result, then lays
        // the view out at the origin and draws it.
        view.measure(widthSpec, heightSpec)

        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)

        return bitmap

    }

    /**
     * Returns the device time zone when Joda-Time knows its id, otherwise Joda-Time's default,
     * and America/New_York as the last fallback.
     */
    fun getDefaultTimeZone(): DateTimeZone {
        try {
            val availableTimeZones = DateTimeZone.getAvailableIDs()

            // Joda-Time's forID throws for ids it does not know, so the device id is checked
            // against the available ids first.
            if (availableTimeZones.contains(java.util.TimeZone.getDefault().id)) {
                return DateTimeZone.forID(java.util.TimeZone.getDefault().id)
            }
        } catch (e: Exception) {
            Log.e("KUtil", "defaultTimeZone")
        }

        try {
            return DateTimeZone.getDefault()
        } catch (e: Exception) {
            Log.e("KUtil", "defaultTimeZone")
        }

        return DateTimeZone.forID("America/New_York")
    }

    /**
     * This app has no purchase of its own (the ad-free version is a separate app), so ads are
     * never disabled here.
     */
    fun isAdsDisabled(): Boolean = false

    /**
     * The on icon is the same in both themes; the off icon follows the current theme.
     */
    fun getAlarmIcon(ctx: Context, alarmOn: Boolean): Drawable? =
        AppCompatResources.getDrawable(ctx,
            if (alarmOn) R.drawable.alarm_on else if (ScheduleCache.isDarkTheme) R.drawable.alarm_dark else R.drawable.alarm_light)


    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Sized from the drawable's intrinsic size, so a drawable that reports no intrinsic size
        // (-1) makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    //endregion
}
