/*
 * Breaks ties of a wrapped comparator by putting favorite teams first. With a a favorite and b
 * not, compareValues(false, true) is negative, so a comes first.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import com.pelrorex.schedules.library.model.Team

class FavoriteComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = delegate.compare(a, b)
        if (result == 0) {
            return compareValues((b as Team).isFavorite(), (a as Team).isFavorite())
        }
        return result
    }
}
