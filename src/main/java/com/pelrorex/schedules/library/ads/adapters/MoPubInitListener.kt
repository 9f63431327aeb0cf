/*
 * Singleton callback for MoPub SDK initialization that logs completion and then sets location
 * awareness to NORMAL.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.mopub.common.MoPub
import com.mopub.common.SdkInitializationListener

internal object MoPubInitListener : SdkInitializationListener {
    override fun onInitializationFinished() {
        Log.d("MoPubAdapter", "MoPub Initialized")
        MoPub.setLocationAwareness(MoPub.LocationAwareness.NORMAL)
    }
}
