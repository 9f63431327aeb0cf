/*
 * Shows one section of top stats in a SingleStatTable, pulling the list and its value label from a
 * delegate by the section index given at creation. The fragment listens to GameNotifier only while
 * its view exists: it registers in onViewCreated and unregisters in onDestroyView. Each scroll
 * callback re-reads the data, and a reset also scrolls the table back to the top. Build it through
 * create, because refreshStats reads the delegate as soon as the view is created.
 */
package com.pelrorex.schedules.library.ui.stats

import android.os.Bundle
import android.view.View
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.stats.TopStat
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StatsSummaryFragment : AdFragment(), GameNotifier.ScrollListener {
    override val layoutId: Int = R.layout.fragment_stats_summary

    /**
     * Section index passed to both delegate calls; it stays 0 unless create sets it.
     */
    private var statIndex = 0
    /**
     * lateinit, so any refresh before create has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: StatsDelegate

    interface StatsDelegate {
        fun getStats(sectionIndex: Int): List<TopStat>
        fun getValueLabel(sectionIndex: Int): String
    }

    companion object StatsSummaryFragmentFactory {
        fun create(index: Int, delegate: StatsDelegate): StatsSummaryFragment {
            val fragment = StatsSummaryFragment()
            fragment.statIndex = index
            fragment.delegate = delegate
            return fragment
        }
    }

    fun refreshStats() {
        // Does nothing when there is no view yet, or no longer, or when the layout has no table
        // with this id.
        view?.findViewById<SingleStatTable>(ViewIds.statsList)?.let { table ->
            val topStats = delegate.getStats(statIndex)
            val valueLabel = delegate.getValueLabel(statIndex)
            table.setTopStats(topStats, valueLabel)
        }
    }

    override fun onDestroyView() {
        // Pairs with addListener in onViewCreated, so callbacks arrive only while a view exists.
        GameNotifier.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GameNotifier.addListener(this)
        refreshStats()
    }

    override fun onScroll(reset: Boolean) {
        refreshStats()

        // Runs after the refresh, so position 0 refers to the newly set list.
        if (reset) {
            view?.findViewById<SingleStatTable>(ViewIds.statsList)?.let {
                it.scrollToPosition(0)
            }
        }
    }
}
