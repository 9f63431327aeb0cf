/*
 * Gives the sticky-headers handler the fragment's current game items, read on each call so list
 * reassignments show up.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

internal class StickyItemsProvider(private val gameListFragment: GameListFragment) : StickyHeaderHandler {
    override fun getAdapterData(): List<GameListFragment.ListItem> {
        return gameListFragment.gameItems
    }
}
