/*
 * Breaks ties left by the wrapped comparator by putting cancelled or postponed games after the
 * rest, since false orders before true.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class CancelledOrPostponedComparator(private val delegate: Comparator<Game>) : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)

        //sort cancelled and postponed games last
        return if (result != 0) result else {
            compareValues(lhs.isCancelledOrPostponed, rhs.isCancelledOrPostponed)
        }
    }
}
