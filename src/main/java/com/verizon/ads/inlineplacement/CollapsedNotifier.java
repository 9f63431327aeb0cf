/*
 * Posted task that reports a collapse to the app's InlineAdListener. It looks up the listener on
 * the view at run time, and does nothing when none is set.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.support.SafeRunnable;

class CollapsedNotifier extends SafeRunnable {
    final InlineAdViewListener adViewListener;

    CollapsedNotifier(InlineAdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public void runSafely() {
        InlineAdView inlineAdView = adViewListener.adView;
        InlineAdView.InlineAdListener listener = inlineAdView.listener;
        if (listener != null) {
            listener.onCollapsed(inlineAdView);
        }
    }
}
