/*
 * Sorts teams so that favorites come before non-favorites; every element must be a Team, or the
 * cast throws.
 */
package com.pelrorex.schedules.library.ui.team

import com.pelrorex.schedules.library.model.Team
import java.util.Comparator

class FavoriteFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as Team).isFavorite(), (a as Team).isFavorite())
    }
}
