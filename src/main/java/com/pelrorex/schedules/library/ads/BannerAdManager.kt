/*
 * Drives one banner slot by asking AdCoordinator for the next banner network, having its adapter
 * load into the container, and moving on to the next network when loading fails. As a
 * LifecycleObserver it forwards pause, resume and destroy to the current adapter. Start and stop
 * toggle a paused flag that blocks loading. After a stop longer than the 30-second refresh
 * interval, the next start loads a fresh ad. Instances come from Factory.create, which starts the
 * first load.
 */
package com.pelrorex.schedules.library.ads

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.ScreenMetrics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BannerAdManager protected constructor(val container: ViewGroup) : LifecycleObserver {

    /**
     * Set by onStop and cleared by onStart; while true, loadNextAd, showNextAd and
     * fetchAndDisplayAd return without doing anything.
     */
    private var paused: Boolean = false
    /**
     * Wall-clock time of the last onStop, compared in onStart against refreshIntervalMs.
     */
    private var stoppedAt: Long = 0
    /**
     * 30,000 ms. For example, a stop at t=100,000 followed by a start at t=130,001 reloads, but a
     * start at t=130,000 does not, because the comparison is strict.
     */
    private val refreshIntervalMs: Int = 1000 * 30

    init {
        // Tablets get a 90 dp banner height; if the container has no layout params yet, nothing
        // changes.
        if (AppUtils.isTablet)
            container.layoutParams?.height = ScreenMetrics.dpToPxRounded(90)
    }

    protected var currentAdapter: AdAdapter? = null

    @CallSuper
    protected open fun loadNextAd() {
        if (paused)
            return

        // A null result means the coordinator offers no network, and the container's visibility is
        // left as it was.
        val adNetwork = AdCoordinator.nextBanner()
        if (adNetwork != null) {
            val adapter = adNetwork.adapter
            // Stored before loading so the lifecycle hooks reach the adapter that is being loaded.
            currentAdapter = adapter
            fetchAndDisplayAd(adapter)
            container.visibility = View.VISIBLE
        } else {
            Log.w(TAG, "no more ad networks? online=${ConnectivityHelper.isConnected}")
        }
    }

    @CallSuper
    @OnLifecycleEvent(ON_DESTROY)
    open fun onDestroy() {
        try {
            currentAdapter?.onDestroy()
            // Cleared after destroying so later lifecycle events do not reach a destroyed adapter;
            // if onDestroy throws, the reference stays.
            currentAdapter = null
        } catch (e: Exception) {
            Log.e(TAG, "onDestroy", e)
            Crashlytics.logException(e)
        }
    }

    @OnLifecycleEvent(ON_PAUSE)
    fun onPause() {
        try {
            currentAdapter?.onPause()
        } catch (e: Exception) {
            Log.e(TAG, "onDestroy", e)
            Crashlytics.logException(e)
        }
    }

    @OnLifecycleEvent(ON_RESUME)
    fun onResume() {
        try {
            currentAdapter?.onResume()
        } catch (e: Exception) {
            Log.e(TAG, "onDestroy", e)
            Crashlytics.logException(e)
        }
    }

    @OnLifecycleEvent(ON_START)
    fun onStart() {
        val wasPaused = paused
        paused = false
        // Reloads only when returning from a stop that lasted longer than the refresh interval; a
        // start that follows no stop does nothing.
        if (wasPaused && ((stoppedAt + refreshIntervalMs) < System.currentTimeMillis())) {
            loadNextAd()
        }
    }

    @OnLifecycleEvent(ON_STOP)
    fun onStop() {
        paused = true
        stoppedAt = System.currentTimeMillis()
    }

    /**
     * The parameter shadows the field, so the adapter destroyed and dismissed is the one passed
     * in, not necessarily the stored one.
     */
    internal fun showNextAd(currentAdapter: AdAdapter) {
        if (paused)
            return

        Log.d(TAG, "showNextAd, removing: ${currentAdapter.adNetwork}")
        // swap to the next network on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            currentAdapter.onDestroy()
            AdCoordinator.dismissAd(currentAdapter.adNetwork)
            loadNextAd()
        }
    }

    @CallSuper
    protected open fun fetchAndDisplayAd(adAdapter: BannerAdapter) {
        if (paused)
            return

        Log.d(TAG, "fetchAndDisplayBannerAd ${adAdapter.adNetwork}")

        try {
            // The adapter does the loading itself; an exception thrown synchronously here switches
            // to the next network through showNextAd.
            adAdapter.loadInto(container, BannerAdListener(this, adAdapter))
        } catch (e: Exception) {
            Log.e(TAG, "fetchAndDisplayBannerAd", e)
            showNextAd(adAdapter)
        }
    }

    companion object Factory {
        private const val TAG = "BannerAdManager"

        fun create(container: ViewGroup): BannerAdManager {
            val manager = BannerAdManager(container)
            // Loads right after construction, so the returned manager already has its first
            // request under way.
            manager.loadNextAd()
            return manager
        }
    }
}
