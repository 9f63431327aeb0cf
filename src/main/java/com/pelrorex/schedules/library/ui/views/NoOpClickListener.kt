/*
 * A shared click listener that ignores every click, reachable only through its single companion
 * instance.
 */
package com.pelrorex.schedules.library.ui.views

import android.view.View

internal class NoOpClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        // No-op
    }

    companion object {

        val instance = NoOpClickListener()
    }
}
