/*
 * Supplies a Flurry agent listener whose session-start callback does nothing.
 */
package com.pelrorex.schedules.library

import com.flurry.android.FlurryAgentListener

internal object NoOpFlurryListener : FlurryAgentListener {
    override fun onSessionStarted() {
    }
}
