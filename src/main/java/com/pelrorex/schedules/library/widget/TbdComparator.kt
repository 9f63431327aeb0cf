/*
 * When the wrapped comparator ties, games whose time is TBD come first; in the widget chain this
 * is the last tiebreaker.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class TbdComparator(private val delegate: Comparator<Game>) : Comparator<Game> {

    override fun compare(lhs: Game, rhs: Game): Int {
        val result = delegate.compare(lhs, rhs)
        if (result != 0) return result

        //sort TBD first
        return compareValues(rhs.isTimeTBD, lhs.isTimeTBD)
    }
}
