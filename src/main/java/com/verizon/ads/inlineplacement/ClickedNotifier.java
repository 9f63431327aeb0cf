/*
 * Posted task that tells the app's InlineAdListener about a click. The listener is read from the
 * view when the task runs, and is skipped if null.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.support.SafeRunnable;

class ClickedNotifier extends SafeRunnable {
    final InlineAdViewListener adViewListener;

    ClickedNotifier(InlineAdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public void runSafely() {
        InlineAdView inlineAdView = adViewListener.adView;
        InlineAdView.InlineAdListener listener = inlineAdView.listener;
        if (listener != null) {
            listener.onClicked(inlineAdView);
        }
    }
}
