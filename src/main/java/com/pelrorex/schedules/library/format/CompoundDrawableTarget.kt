/*
 * Picasso target that places a loaded bitmap into one compound-drawable slot of a TextView and
 * copies the result to an optional second view.
 */
package com.pelrorex.schedules.library.format

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * `drawableIndex` 0 to 3 selects left, top, right or bottom, which is the order
 * `setCompoundDrawables` takes; any other index throws when the array is written.
 */
class CompoundDrawableTarget(
    private val textView: TextView,
    private val width: Int,
    private val height: Int,
    private val drawableIndex: Int,
    private val secondaryTextView: TextView?
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        if (bitmap != null) {
            val compoundDrawables = textView.compoundDrawables

            val drawable = BitmapDrawable(textView.context.resources, bitmap)
            // Bounds must be set explicitly because `setCompoundDrawables` draws each drawable at
            // its own bounds and does not size it.
            drawable.bounds = Rect(0, 0, width, height)

            compoundDrawables[drawableIndex] = drawable

            textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
            // The secondary view receives the primary view's four drawables, which replace any
            // drawables it had.
            secondaryTextView?.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
        }
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
        // Do nothing
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // Do nothing
    }
}
