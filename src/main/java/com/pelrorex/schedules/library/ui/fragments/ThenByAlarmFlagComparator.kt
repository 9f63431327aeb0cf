package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.hasAlarm

class ThenByAlarmFlagComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(a: T, b: T) =
            comparator.compare(a, b).let { result ->
                if (result == 0) (b as Game).hasAlarm.compareTo((a as Game).hasAlarm) else result
            }
}
