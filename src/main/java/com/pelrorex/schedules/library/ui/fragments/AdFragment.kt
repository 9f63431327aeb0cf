/*
 * Base class for fragments that inflate a layout named by the subclass and, if the subclass
 * supplies an ad container, run a banner ad manager tied to the fragment lifecycle. The view is
 * inflated in onCreateView. In onViewCreated the container is looked up, a manager is built for it
 * and registered as a lifecycle observer. In onDestroy the manager is released and unregistered.
 * The fragment instance is retained, so the manager field can outlive a view.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.pelrorex.schedules.library.ads.BannerAdManager
import com.pelrorex.schedules.library.ui.activities.MainActivity

/**
 * Ad related [Fragment] functionality.
 */
abstract class AdFragment : Fragment() {

    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * Null by default, and then onViewCreated builds no ad manager.
     */
    protected open val adContainer: ViewGroup? get() = null

    private var adManager: BannerAdManager? = null

    val mainActivity: MainActivity? get() = activity as? MainActivity

    /**
     * False when there is no host activity or the host is not a MainActivity.
     */
    val isAdFreeUser: Boolean get() = (activity as? MainActivity)?.isAdFree ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(layoutId, container, false)

        setHasOptionsMenu(true)
        // Keeps this instance across configuration changes, so fields such as adManager can
        // outlive the view they were made for.
        retainInstance = true

        return view
    }

    /**
     * Unregistering the manager ensures it gets no more lifecycle events once the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adManager?.let {
            it.onDestroy()
            lifecycle.removeObserver(it)
        }
        adManager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new manager is created on each view creation and observes the fragment lifecycle; one
        // left from an earlier view is destroyed and stops observing first.
        adContainer?.let {
            adManager?.let { old -> old.onDestroy(); lifecycle.removeObserver(old) }
            val manager = BannerAdManager.create(it)
            lifecycle.addObserver(manager)
            adManager = manager
        }
    }

    companion object {
        /**
         * StandingsFragment starts its pager with this limit, and its first fetch later raises the
         * limit to 2.
         */
        const val OFF_SCREEN_PAGE_LIMIT_ZERO = 0
    }
}
