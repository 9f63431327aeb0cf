/*
 * Uses its own key only when the wrapped comparator returns zero, then puts scheduled games ahead
 * of unscheduled ones.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class ScheduledComparator(private val delegate: Comparator<Game>) : Comparator<Game> {

    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)
        if (result != 0) return result

        //sort not scheduled last
        return compareValues(rhs.isScheduled, lhs.isScheduled)
    }
}
