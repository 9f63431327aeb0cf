/*
 * Gives a sticky-header layout manager the owning PlaysFragment's items, read afresh on each call.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

internal class PlaysItemsSource(private val owner: PlaysFragment) : StickyHeaderHandler {
    override fun getAdapterData() = owner.items
}
