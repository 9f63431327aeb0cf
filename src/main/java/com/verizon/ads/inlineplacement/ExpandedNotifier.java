/*
 * Posted task that reports an expansion to the app's InlineAdListener. It reads the listener from
 * the view at run time, so a null listener means no call.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.support.SafeRunnable;

class ExpandedNotifier extends SafeRunnable {
    final InlineAdViewListener adViewListener;

    ExpandedNotifier(InlineAdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public void runSafely() {
        InlineAdView inlineAdView = adViewListener.adView;
        InlineAdView.InlineAdListener listener = inlineAdView.listener;
        if (listener != null) {
            listener.onExpanded(inlineAdView);
        }
    }
}
