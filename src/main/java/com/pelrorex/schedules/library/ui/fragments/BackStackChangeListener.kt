package com.pelrorex.schedules.library.ui.fragments

import androidx.fragment.app.FragmentManager

internal class BackStackChangeListener(private val gameListFragment: GameListFragment) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // Comparing with false also skips the fetch when the activity is null.
        if (gameListFragment.activity?.isFinishing == false) {
            // Refetch once the back stack is empty again, if the data is older than 5 seconds
            if ((gameListFragment.fragmentManager?.backStackEntryCount ?: -1) == 0 && (System.currentTimeMillis() - gameListFragment.lastUpdateTime) > 5000) {
                gameListFragment.fetchGames()
            }
        }
    }
}
