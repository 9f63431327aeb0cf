/*
 * Breaks ties of a base comparator by ascending full name, casting both items to Team only when
 * the base result is zero.
 */
package com.pelrorex.schedules.library.ui.team

import com.pelrorex.schedules.library.model.Team

class ThenByFullNameComparator<T>(internal val baseComparator: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val v = baseComparator.compare(o1, o2)
        return if (v == 0) compareValues((o1 as Team).fullName, (o2 as Team).fullName) else v
    }
}
