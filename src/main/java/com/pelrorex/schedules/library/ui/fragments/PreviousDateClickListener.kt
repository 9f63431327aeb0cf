package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class CollapseClickListener(private val gameListFragment: GameListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same as ExpandClickListener, but passes false to shiftDate.
        gameListFragment.shiftDate(false)
    }
}
