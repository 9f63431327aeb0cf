/*
 * Sticky header item for the stats table, holding an empty read-only category list.
 */
package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.exposed.StickyHeader

class StickyCategoryItem : StickyHeader {

    internal val categories: List<String> = emptyList()

}
