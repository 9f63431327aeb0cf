/*
 * Posted task that reports a resize to the app's InlineAdListener. It reads the view's listener at
 * run time and skips the call when it is null.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.support.SafeRunnable;

class ResizedNotifier extends SafeRunnable {
    final InlineAdViewListener adViewListener;

    ResizedNotifier(InlineAdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public void runSafely() {
        InlineAdView inlineAdView = adViewListener.adView;
        InlineAdView.InlineAdListener listener = inlineAdView.listener;
        if (listener != null) {
            listener.onResized(inlineAdView);
        }
    }
}
