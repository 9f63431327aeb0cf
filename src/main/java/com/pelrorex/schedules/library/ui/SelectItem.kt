/*
 * An immutable label, value and selected triple; the second constructor resolves a string resource
 * id into the label once, at creation.
 */
package com.pelrorex.schedules.library.ui

import com.pelrorex.schedules.library.utils.AppUtils

data class SelectItem(val label: String, val value: String, val selected: Boolean) {
    constructor(labelRes: Int, value: String, selected: Boolean) : this(
        AppUtils.getString(labelRes), value, selected
    )
}
