/*
 * Wraps another comparator and, only when it reports a tie, puts teams with an alarm first. The
 * arguments are swapped so that true sorts before false.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.hasAlarm

class AlarmComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = delegate.compare(a, b)
        if (result == 0) {
            return compareValues((b as Team).hasAlarm, (a as Team).hasAlarm)
        }
        return result
    }
}
