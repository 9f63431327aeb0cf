/*
 * Wraps a read-only nullable StatItem, initialized to null.
 */
package com.pelrorex.schedules.library.ui.stats

import com.pelrorex.schedules.library.model.stats.StatItem

class StatItemHolder {
   internal val statItem: StatItem? = null
}
