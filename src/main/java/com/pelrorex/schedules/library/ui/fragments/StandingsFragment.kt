/*
 * Shows standings as tabbed pages, with one child page fragment per Standings entry, and shows an
 * empty-state text when the list is empty. Each resume starts a network fetch that writes
 * standings and polls into ScheduleCache. The shown list is replaced only when GameNotifier calls
 * onSyncDone, which rereads the cache and notifies the pager adapter. Fetches run in an
 * ApiLifecycleScope that observes this fragment's lifecycle, and they touch views only on the main
 * dispatcher. The fragment is registered with GameNotifier from onViewCreated to onDestroyView.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Standings
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.network.ApiLifecycleScope
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.standings.StandingsPageFragment
import com.pelrorex.schedules.library.ui.views.SportsTabLayout
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StandingsFragment : AdFragment(), GameNotifier.SyncDoneListener {

    /**
     * Holds the latest fetch, so a new fetch cancels the one before it.
     */
    private var pendingFetchJob: Job? = null

    private val scope = ApiLifecycleScope()

    override val layoutId = R.layout.fragment_standings

    /**
     * Looked up in the current view, so it is null until the view exists; AdFragment reads it in
     * onViewCreated.
     */
    override val adContainer: FrameLayout? get() = view?.findViewById(ViewIds.adLayout)

    /**
     * Seeded from the cache when the fragment is built, or empty if the cache has no standings;
     * afterwards it changes only in onSyncDone.
     */
    var standings: List<Standings> = ScheduleCache.getStandings() ?: emptyList()
        private set

    /**
     * Shows either the pager or the empty text, never both, judged from the standings field as it
     * is at call time.
     */
    private fun updateEmptyState() {
        requireView().findViewById<ViewPager>(ViewIds.viewPager).visibility =
                if (standings.isEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(ViewIds.emptyView).visibility =
                if (standings.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun fetchStandings() {
        // If the check fails, no job starts and any earlier job keeps running.
        if (!ConnectivityHelper.checkConnectionOrNotify()) return
        pendingFetchJob?.cancel()
        pendingFetchJob = scope.launch {
            try {
                val response = ApiClient.getStandings().await()
                // The body is null-checked before each cache write, so a missing body, standings
                // or polls leaves that cache entry unchanged.
                response.body()
                        ?.standings
                        ?.let { ScheduleCache.setStandings(it) }
                response.body()
                        ?.polls
                        ?.let { ScheduleCache.setPolls(it) }

                // Waits 2000 ms before raising the offscreen page limit from zero to 2; view?
                // skips this if the view is gone by then.
                delay(2000)

                withContext(Dispatchers.Main) {
                    view?.findViewById<ViewPager>(ViewIds.viewPager)?.offscreenPageLimit = 2
                }
            } catch (t: Throwable) {
                ConnectivityHelper.logError("StandingsFragment", "fetchStandings", t)
            } finally {
                withContext(Dispatchers.Main) {
                    updateEmptyState()
                }
            }
        }
    }

    /**
     * Called by GameNotifier only while registered. It does nothing when the cache has no
     * standings; otherwise the adapter is told to rebuild its pages.
     */
    override fun onSyncDone() {

        Log.e("StandingsFragment", "onStandingsUpdated")

        ScheduleCache.getStandings()?.let {
            standings = it
            Log.e("StandingsFragment", "standings $standings")
            requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Fetches on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        fetchStandings()
    }

    /**
     * Unregisters before the view is torn down, because onSyncDone calls requireView.
     */
    override fun onDestroyView() {
        GameNotifier.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(scope)
        GameNotifier.addListener(this)
        Analytics.logMessage("Standings Opened")

        mainActivity?.setToolbarTitleRes(R.string.standings)

        requireView().findViewById<View>(ViewIds.tabBorder).setBackgroundColor(
                Settings.get.themeColor("aa"))

        // Starts at zero, and fetchStandings raises it to 2 after its delay.
        requireView().findViewById<ViewPager>(ViewIds.viewPager).offscreenPageLimit = OFF_SCREEN_PAGE_LIMIT_ZERO
        requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter = StandingsPagerAdapter()
        requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout).setupWithViewPager(
                requireView().findViewById<ViewPager>(ViewIds.viewPager))
        Analytics.logScreenView("Standings")
    }

    /**
     * The count and titles read the standings field at call time, so the pages match a new list
     * only once notifyDataSetChanged runs.
     */
    inner class StandingsPagerAdapter : FragmentStatePagerAdapter(childFragmentManager) {

        /**
         * Only the index is passed, so the page fragment is built from its position alone.
         */
        override fun getItem(position: Int): Fragment = StandingsPageFragment.createWithIndex(position)

        override fun getCount() = standings.size

        /**
         * position must be a valid index into standings, or the lookup throws.
         */
        override fun getPageTitle(position: Int) = standings[position].title
    }
}
