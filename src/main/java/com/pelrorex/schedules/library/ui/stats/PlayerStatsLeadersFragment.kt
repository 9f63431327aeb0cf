/*
 * Shows stat leaders as a tabbed pager with one page per category, taken from cached stats in
 * player or team mode as set by ScheduleCache's player-pics flag. On view creation it shows cached
 * data, registers with GameNotifier for updates, and starts an API fetch whose end refreshes the
 * toolbar and empty state. Each mode keeps its own selected tab, which TabSelectionListener
 * records and toggleStatType restores.
 */
package com.pelrorex.schedules.library.ui.stats

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.crashlytics.android.Crashlytics
import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.stats.TopStat
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.network.ApiLifecycleScope
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.gamefilter.SportsStatePagerAdapter
import com.pelrorex.schedules.library.ui.views.SportsTabLayout
import com.pelrorex.schedules.library.ui.views.SportsViewPager
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerStatsLeadersFragment : AdFragment(), GameNotifier.StatsListener {

    /**
     * Team and player tab indexes are kept apart so each mode returns to its own tab after a
     * toggle.
     */
    internal var teamTabIndex = 0
    internal var playerTabIndex = 0

    private val layoutResId: Int
        get() = R.layout.fragment_player_stat_leaders

    /**
     * Read from the cache on every access; empty when nothing is cached or the active list is
     * null.
     */
    internal val categories: List<String>
        get() = if (ScheduleCache.isPlayerPicsEnabled()) {
            ScheduleCache.getStats()?.playerCategories
        } else {
            ScheduleCache.getStats()?.teamCategories
        } ?: emptyList()

    /**
     * Category name to top stats for the active mode; when it is empty, the toolbar title is
     * hidden on start and the empty view is shown.
     */
    internal val currentStats: Map<String, List<TopStat>>
        get() = if (ScheduleCache.isPlayerPicsEnabled()) {
            ScheduleCache.getStats()?.playerTopStats
        } else {
            ScheduleCache.getStats()?.teamTopStats
        } ?: emptyMap()

    /**
     * Follows the mode flag, so its value changes as soon as the flag flips.
     */
    private val selectedTabIndex: Int
        get() = if (ScheduleCache.isPlayerPicsEnabled()) playerTabIndex else teamTabIndex

    override val layoutId get() = layoutResId

    override val adContainer: ViewGroup? get() = view?.findViewById<FrameLayout>(ViewIds.adLayout)

    private val lifecycleScope = ApiLifecycleScope()

    /**
     * onStatsUpdated touches views, so the listener must be gone before the view is.
     */
    override fun onDestroyView() {
        GameNotifier.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(lifecycleScope)

        mainActivity?.setToolbarTitleClickable(
            getString(R.string.title_player_stats),
            ToggleStatTypeListener(this)
        )

        Crashlytics.log("StatLeaders Opened")

        // The adapter is set first so setupWithViewPager can take its page titles.
        requireView().findViewById<SportsViewPager>(ViewIds.viewPager).adapter = StatsPagerAdapter()
        requireView().findViewById<SportsViewPager>(ViewIds.viewPager).offscreenPageLimit = 3
        requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<SportsViewPager>(ViewIds.viewPager))
        requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(TabSelectionListener(this))

        updateTabs()

        if (currentStats.isEmpty()) {
            mainActivity?.hideToolbarTitle()
        } else {
            refreshStats(false)
        }

        GameNotifier.addListener(this)

        // Fetch fresh stats; the toolbar and empty state are refreshed whatever the outcome
        lifecycleScope.launch {
            try {
                val response = ApiClient.getStats().await()
                // On any failure, including inside handleStatsResponse, the error is logged and
                // finally still runs.
                ScheduleCache.handleStatsResponse(response)
            } catch (e: Throwable) {
                ConnectivityHelper.logError("PlayerStatsLeadersFrag", "fetchStats", e)
            } finally {
                // The empty view is updated only here, once the fetch has ended either way.
                withContext(Dispatchers.Main) {
                    mainActivity?.resetToolbar()

                    updateEmptyViews()
                }
            }
        }

        Analytics.logScreenView("Stat Leaders")
    }

    private fun updateEmptyViews() {
        val viewPager: SportsViewPager = requireView().findViewById(ViewIds.viewPager)
        viewPager.visibility = if (currentStats.isEmpty()) View.GONE else View.VISIBLE

        val emptyView: AppCompatTextView = requireView().findViewById(ViewIds.emptyView)
        emptyView.visibility = if (currentStats.isEmpty()) View.VISIBLE else View.GONE
    }

    internal fun toggleStatType() {
        ScheduleCache.setPlayerPicsEnabled(!ScheduleCache.isPlayerPicsEnabled())

        val viewPager = view?.findViewById<SportsViewPager>(ViewIds.viewPager)
        // The tab strip re-selects the pager's old position on notify; keep the new mode's saved tab.
        val savedTabIndex = selectedTabIndex
        viewPager?.adapter?.notifyDataSetChanged()
        // Example: the player mode is on tab 2 and the team index is 0. After the toggle,
        // savedTabIndex is 0. Notify may write 2 into teamTabIndex, and this line puts 0 back.
        if (ScheduleCache.isPlayerPicsEnabled()) playerTabIndex = savedTabIndex else teamTabIndex = savedTabIndex

        mainActivity?.supportActionBar?.setTitle(
            getString(if (ScheduleCache.isPlayerPicsEnabled()) R.string.title_player_stats else R.string.title_team_stats)
        )

        updateTabs()

        refreshStats(false)

        // This runs after updateTabs, so the pager jumps without animation to the restored tab.
        viewPager?.setCurrentItem(selectedTabIndex, false)
    }

    private fun updateTabs() {
        try {
            val tabLayout = view?.findViewById<SportsTabLayout>(ViewIds.tabLayout)
            tabLayout?.removeAllTabs()

            // With zero or one category, the strip is hidden and the pager position is left alone.
            if (categories.size <= 1) {
                tabLayout?.visibility = View.GONE
                return
            } else {
                tabLayout?.visibility = View.VISIBLE
            }

            var index = 0
            categories.forEach {
                tabLayout!!.newTab().also { tab ->
                    tab.setText(it)

                    // index++ is compared before it increments, so tab n is selected when
                    // selectedTabIndex equals n.
                    tabLayout.addTab(tab, selectedTabIndex == index++)
                }
            }

            // Fewer than five tabs fill a fixed strip. Five or more, such as six categories,
            // scroll and are centered.
            tabLayout?.tabGravity =
                if (categories.size < 5) TabLayout.GRAVITY_FILL else TabLayout.GRAVITY_CENTER
            tabLayout?.tabMode =
                if (categories.size < 5) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE

            view?.findViewById<SportsViewPager>(ViewIds.viewPager)?.setCurrentItem(selectedTabIndex, true)
        } catch (e: Exception) {
            Log.e("PlayerStatsLeadersFrag", "updateTabs", e)
            Crashlytics.logException(e)
            activity?.onBackPressed()
        }
    }

    /**
     * Makes the pager recount categories and redraw pages, then forwards the flag through
     * GameNotifier. Every caller here passes false.
     */
    private fun refreshStats(scroll: Boolean) {
        view?.findViewById<SportsViewPager>(ViewIds.viewPager)?.adapter?.notifyDataSetChanged()

        GameNotifier.notifyScroll(scroll)
    }

    /**
     * This path does not update the empty view.
     */
    override fun onStatsUpdated() {
        mainActivity?.resetToolbar()

        updateTabs()

        refreshStats(false)
    }

    companion object {}

    /**
     * Categories are read live, so notifyDataSetChanged changes the page count and titles after a
     * toggle or an update.
     */
    inner class StatsPagerAdapter : SportsStatePagerAdapter(childFragmentManager) {
        override fun getCount(): Int {
            return categories.size
        }

        override fun getItem(i: Int): StatsSummaryFragment {
            // Each page gets its index and a source bound to this fragment, and looks its data up
            // through that index.
            return StatsSummaryFragment.create(i, StatsPageSource(this@PlayerStatsLeadersFragment))
        }

        override fun getPageTitle(position: Int): String {
            return categories[position]
        }
    }
}
