/*
 * Consults the wrapped comparator first and, only on a tie, orders incomplete games before
 * complete ones, as false sorts before true.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class CompleteComparator(private val delegate: Comparator<Game>) : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)

        //sort completed games last
        return if (result != 0) result else {
            compareValues(lhs.isComplete, rhs.isComplete)
        }
    }
}
