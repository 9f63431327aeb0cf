package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class NextDateClickListener(private val gameListFragment: GameListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes true to shiftDate; PreviousDateClickListener passes false.
        gameListFragment.shiftDate(true)
    }
}
