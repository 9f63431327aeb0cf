// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativeplacement;

/**
 * Receives the ad adapter's events for one placement.
 */
class AdAdapterListener {
    final MediaComponent placement;

    AdAdapterListener(MediaComponent placement) {
        this.placement = placement;
    }
}
