/*
 * Passes a requested native component bundle to the placement listener's onAdRequested when run,
 * and does nothing if no listener is set.
 */
package com.verizon.ads.nativeplacement;

import com.verizon.ads.support.SafeRunnable;

class AdRequestNotifier extends SafeRunnable {

    final AdAdapterListener owner;

    /**
     * The bundle itself is handed over, not the placement.
     */
    final NativeComponentBundle ad;

    AdRequestNotifier(AdAdapterListener owner, NativeComponentBundle ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void runSafely() {
        if (owner.placement.listener != null) {
            owner.placement.listener.onAdRequested(ad);
        }
    }

}
