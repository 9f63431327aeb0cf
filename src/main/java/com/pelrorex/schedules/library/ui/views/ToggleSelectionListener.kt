/*
 * Callback a ToggleLayout fires with the toggle view the user just clicked.
 */
package com.pelrorex.schedules.library.ui.views

import com.pelrorex.schedules.library.ui.ToggleView

interface ToggleSelectionListener {

    fun onToggleSelected(@Suppress("UNUSED_PARAMETER") toggleView: ToggleView)
}
