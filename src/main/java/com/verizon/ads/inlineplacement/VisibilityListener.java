/*
 * Adapts VisibilityTracker callbacks to InlineAdView by passing each visibility change, active or
 * not, straight to the view's onVisibilityChanged.
 */
package com.verizon.ads.inlineplacement;

import com.verizon.ads.support.utils.VisibilityTracker;

class VisibilityListener implements VisibilityTracker.Listener {
    final InlineAdView adView;

    VisibilityListener(InlineAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onVisibilityChanged(boolean active) {
        adView.onVisibilityChanged(active);
    }
}
