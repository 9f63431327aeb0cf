/*
 * Defers to the wrapped comparator and, on a tie, puts delayed games first by comparing the flags
 * in swapped order.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class DelayedComparator(private val delegate: Comparator<Game>) : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)

        return if (result != 0) result else {
            compareValues(rhs.isDelayed, lhs.isDelayed)
        }
    }
}
