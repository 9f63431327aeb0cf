/*
 * Contract for loading a native ad and drawing it into a view.
 */
package com.pelrorex.schedules.library.ads

import android.content.Context
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

interface NativeAdapter : AdAdapter {
	/**
	 * Set by onNativeAdFailed so that only the first failure reaches the listener.
	 */
	val failedFlag: AtomicBoolean
	fun loadAd(context: Context, listener: NativeAdLoadListener)
	fun renderInto(target: View, position: Int)
}
