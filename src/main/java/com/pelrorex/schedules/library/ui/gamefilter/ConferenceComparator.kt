/*
 * Orders conferences by name ascending; any element that is not a Conference makes the cast throw.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import com.pelrorex.schedules.library.model.Conference

class ConferenceComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Conference).name, (b as Conference).name)
}
