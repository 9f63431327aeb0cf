/*
 * Sorts games by startDay in ascending order. Every element must be a Game.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Game

class StartDayComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T) = compareValues((a as Game).startDay, (b as Game).startDay)
}
