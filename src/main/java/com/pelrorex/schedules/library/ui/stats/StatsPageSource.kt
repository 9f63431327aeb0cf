/*
 * Gives each stats page its data by index. It reads the fragment's categories and currentStats at
 * call time, so pages follow toggles and updates.
 */
package com.pelrorex.schedules.library.ui.stats

import com.pelrorex.schedules.library.model.stats.TopStat

internal class StatsPageSource(private val fragment: PlayerStatsLeadersFragment) : StatsSummaryFragment.StatsDelegate {

    override fun getStats(index: Int): List<TopStat> {
        // An index past the current categories gives an empty list. So does a category that has no
        // map entry.
        return if (index < fragment.categories.size) {
            fragment.currentStats[fragment.categories[index]].orEmpty()
        } else {
            emptyList()
        }
    }

    override fun getValueLabel(index: Int): String {
        return if (index < fragment.categories.size) {
            fragment.categories[index]
        } else {
            ""
        }
    }
}
