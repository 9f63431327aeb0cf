/*
 * Marks the clicked toggle as selected, notifies the layout's listener, then restyles the layout.
 */
package com.pelrorex.schedules.library.ui.views

import android.view.View
import com.pelrorex.schedules.library.ui.ToggleView

internal class ToggleLayoutClickListener(private val layout: ToggleLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        layout.selectedId = v.id
        // The cast holds because only ToggleView children receive this listener.
        layout.listener?.onToggleSelected(v as ToggleView)
        layout.applyStyles()
    }
}
