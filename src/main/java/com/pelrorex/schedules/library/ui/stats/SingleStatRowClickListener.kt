/*
 * Opens the stat detail screen when a single-stat row is tapped. It passes the stat name and the
 * stat's index, and starts from the row view's context.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View

import com.pelrorex.schedules.library.model.stats.TopStat
import com.pelrorex.schedules.library.ui.activities.StatDetailActivity

internal class SingleStatRowClickListener(
    val view: SingleStatRowView,
    val statName: String,
    val stat: TopStat
) : View.OnClickListener {

    override fun onClick(v: View?) {
        StatDetailActivity.start(statName, stat.statIndex, view.context)
    }
}
