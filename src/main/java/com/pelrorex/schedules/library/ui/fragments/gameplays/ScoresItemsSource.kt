/*
 * Gives the sticky-header layout manager the ScoresFragment's items, read afresh on each call.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

internal class ScoresItemsSource(private val owner: ScoresFragment) : StickyHeaderHandler {
    override fun getAdapterData() = owner.items
}
