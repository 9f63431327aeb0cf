/*
 * Posted task that hands an ad error to the app's InlineAdListener. The AdResult from onError is
 * passed on unchanged. The listener is read when the task runs and skipped if null.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.AdResult;
import com.verizon.ads.support.SafeRunnable;

class ErrorNotifier extends SafeRunnable {
    final InlineAdViewListener adViewListener;
    final AdResult adResult;

    ErrorNotifier(InlineAdViewListener inlineAdViewListener, AdResult adResult) {
        adViewListener = inlineAdViewListener;
        this.adResult = adResult;
    }

    @Override
    public void runSafely() {
        InlineAdView inlineAdView = adViewListener.adView;
        InlineAdView.InlineAdListener listener = inlineAdView.listener;
        if (listener != null) {
            listener.onError(inlineAdView, adResult);
        }
    }
}
