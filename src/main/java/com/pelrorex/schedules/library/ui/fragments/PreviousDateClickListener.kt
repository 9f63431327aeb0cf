package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class PreviousDateClickListener(private val gameListFragment: GameListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same as NextDateClickListener, but passes false to shiftDate.
        gameListFragment.shiftDate(false)
    }
}
