/*
 * Runnable that simply calls refresh on the InlineAdView it was built with.
 */
package com.verizon.ads.inlineplacement;

class RefreshRunnable implements Runnable {

    final InlineAdView adView;

    RefreshRunnable(InlineAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.refresh();
    }

}
