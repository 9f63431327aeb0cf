/*
 * Orders divisions by name ascending; any element that is not a Division makes the cast throw.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import com.pelrorex.schedules.library.model.Division

class DivisionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Division).name, (b as Division).name)
}
