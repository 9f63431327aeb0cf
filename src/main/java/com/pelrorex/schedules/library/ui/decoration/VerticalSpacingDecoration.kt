/*
 * Adds topSpacing above the first adapter item and bottomSpacing below the last; every other item
 * gets no offset.
 */
package com.pelrorex.schedules.library.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpacingDecoration(private val topSpacing: Int,
                                private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            top = if (parent.getChildAdapterPosition(view) == 0) topSpacing else 0
            // With a single item both offsets apply, since position 0 is also itemCount - 1.
            bottom = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) bottomSpacing else 0
        }
    }
}
