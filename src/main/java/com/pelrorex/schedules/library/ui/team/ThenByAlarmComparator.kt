/*
 * Breaks ties of a base comparator by alarm status, casting both items to Team only when the base
 * result is zero.
 */
package com.pelrorex.schedules.library.ui.team

import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.hasAlarm

class ThenByAlarmComparator<T>(internal val baseComparator: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val v = baseComparator.compare(o1, o2)
        // teams with an alarm come first
        return if (v == 0) compareValues((o2 as Team).hasAlarm, (o1 as Team).hasAlarm) else v
    }
}
