package com.pelrorex.schedules.library.ui.fragments

import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds

internal class RemoveAdsRunnable(private val gameListFragment: GameListFragment) : Runnable {

    override fun run() {
        // Unlike InsertAdsRunnable, this runs removeAds without checking, then redraws everything; a
        // missing view or adapter skips the redraw.
        gameListFragment.gameItems = gameListFragment.removeAds(gameListFragment.gameItems)

        (gameListFragment.view?.findViewById<RecyclerView>(ViewIds.gameList))?.adapter?.notifyDataSetChanged()
    }
}
