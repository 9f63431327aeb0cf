/*
 * Base class for the app's content screens. Its onCreate hides the title bar and colors the status
 * bar from the theme setting. It then applies the light or dark theme and inflates the layout
 * named by layoutResId. If a subclass supplies adContainer, a BannerAdManager is attached as a
 * lifecycle observer and torn down in onDestroy. Every saved state is marked "restored", so any
 * recreation sends the user back through SplashActivity and finishes this screen.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ads.BannerAdManager
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

abstract class SportsActivity : BaseActivity() {

    /**
     * Set just before finish() on a restored instance, so code that runs after super.onCreate can
     * tell this activity is being abandoned.
     */
    var isRestored: Boolean = false
        private set
    private var bannerAdManager: BannerAdManager? = null

    @get:LayoutRes
    protected abstract val layoutResId: Int

    protected open val adContainer: ViewGroup?
        get() = null

    abstract val coordinatorLayout: CoordinatorLayout?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, which happens below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (AppUtils.isLollipopOrLater) {
            val window = window

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // finally change the color
            window.statusBarColor = Settings.get.themeColor("E6")
        }

        // The theme is applied before setContentView so that inflated views pick up the dark or
        // light style.
        setTheme(if (ScheduleCache.isDarkTheme) R.style.theme_main_dark else R.style.theme_main_light)

        setContentView(layoutResId)

        // Always true when saved state exists, because onSaveInstanceState writes it
        // unconditionally.
        if (savedInstanceState?.getBoolean("restored") == true) {
            isRestored = true

            val intent = Intent(this, SplashActivity::class.java)
            startActivity(intent)

            finish()
        }
        // A local copy lets the null check smart-cast, and it calls the open getter only once.
        val adContainer = adContainer
        if (adContainer != null) {
            val adManager = BannerAdManager.create(adContainer)
            lifecycle.addObserver(adManager)
            bannerAdManager = adManager
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is destroyed and unregistered after super.onDestroy, and the field is
        // cleared so it is not reused.
        bannerAdManager?.let {
            it.onDestroy()
            lifecycle.removeObserver(it)
        }
        bannerAdManager = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("restored", true)
        super.onSaveInstanceState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation just finishes, returning to whatever activity is below in the back stack.
        finish()
        return true
    }
}
