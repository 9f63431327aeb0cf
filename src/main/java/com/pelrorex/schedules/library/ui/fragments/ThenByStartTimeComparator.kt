/*
 * Breaks ties of the wrapped comparator by start in ascending order. The Game casts happen only on
 * ties.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Game

class ThenByStartTimeComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(a: T, b: T) =
            comparator.compare(a, b).let { result ->
                if (result == 0) compareValues((a as Game).start, (b as Game).start) else result
            }
}
