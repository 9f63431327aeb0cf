/*
 * Adds ad items to the fragment's game list unless it already holds one, then redraws the whole
 * list.
 */
package com.pelrorex.schedules.library.ui.fragments

import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds

internal class InsertAdsRunnable(private val gameListFragment: GameListFragment) : Runnable {
    override fun run() {
        // Insertion is skipped while any AdItem is already in the list.
        if (gameListFragment.gameItems.firstOrNull { it is GameListFragment.AdItem } == null) {
            gameListFragment.gameItems = gameListFragment.insertAds(gameListFragment.gameItems)
        }

        (gameListFragment.view?.findViewById<RecyclerView>(ViewIds.gameList))?.adapter?.notifyDataSetChanged()
    }
}
