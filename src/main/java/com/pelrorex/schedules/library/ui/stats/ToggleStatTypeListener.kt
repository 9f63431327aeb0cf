/*
 * Click listener for the toolbar title that switches the fragment between player and team stats.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View

class ToggleStatTypeListener(private val fragment: PlayerStatsLeadersFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.toggleStatType()
    }
}
