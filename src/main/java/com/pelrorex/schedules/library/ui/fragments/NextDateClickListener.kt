package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class ExpandClickListener(private val gameListFragment: GameListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes true to shiftDate; CollapseClickListener passes false.
        gameListFragment.shiftDate(true)
    }
}
