/*
 * Runs an action once after the next global layout of a view, unregistering itself first so that
 * later layout passes do not repeat it.
 */
package com.pelrorex.schedules.library.format

import android.view.View
import android.view.ViewTreeObserver

class OneShotLayoutListener(
    private val view: View,
    private val action: Runnable
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        action.run()
    }
}
