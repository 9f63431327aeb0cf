// Stand-in for the Amazon Mobile Ads SDK (not served): only the members this app calls.
package com.amazon.device.ads;

/** Callbacks of an AdLayout load; they arrive on the main thread. */
public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties adProperties);

    void onAdFailedToLoad(Ad ad, AdError error);

    void onAdExpanded(Ad ad);

    void onAdCollapsed(Ad ad);

    void onAdDismissed(Ad ad);
}
