/*
 * On a tie from the wrapped comparator, orders games by ascending start, so the earlier game comes
 * first.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class StartTimeComparator(private val delegate: Comparator<Game>) : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)

        return if (result != 0) result else {
            compareValues(lhs.start, rhs.start)
        }
    }
}
