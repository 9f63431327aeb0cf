/*
 * Keeps the wrapped comparator's order and only breaks its ties, placing live games first through
 * the swapped argument order.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class LiveComparator(private val delegate: Comparator<Game>) : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)

        return if (result != 0) result else {
            //sort live games first
            compareValues(rhs.isLive, lhs.isLive)
        }
    }
}
