/*
 * Click listener that forwards a click only when the interval since the last forwarded click has
 * passed.
 */
package com.pelrorex.schedules.library.format

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Listeners built with the same `LongRef` share one throttle window.
 */
internal class ThrottledClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val listener: View.OnClickListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // For example, with a 500 ms interval and the last click at 1000, a click at 1400 is
        // dropped and a click at 1501 goes through.
        if (System.currentTimeMillis() > lastClickTime.element + intervalMillis) {
            listener.onClick(v)

            // The time is taken after the wrapped listener returns, so its run time is added to
            // the window.
            lastClickTime.element = System.currentTimeMillis()
        }
    }
}
