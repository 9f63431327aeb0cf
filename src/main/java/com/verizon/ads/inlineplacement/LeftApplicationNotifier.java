/*
 * Posted task that tells the app's InlineAdListener the ad left the application. The listener is
 * fetched from the view when the task runs, and the call is skipped if it is null.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.support.SafeRunnable;

class LeftApplicationNotifier extends SafeRunnable {
    final InlineAdViewListener adViewListener;

    LeftApplicationNotifier(InlineAdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public void runSafely() {
        InlineAdView inlineAdView = adViewListener.adView;
        InlineAdView.InlineAdListener listener = inlineAdView.listener;
        if (listener != null) {
            listener.onLeftApplication(inlineAdView);
        }
    }
}
