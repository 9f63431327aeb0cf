/*
 * Tells the placement's listener, reached through the adapter listener, that the placement has
 * loaded; nothing happens if no listener is set.
 */
package com.verizon.ads.nativeplacement;

import com.verizon.ads.support.SafeRunnable;

class AdLoadedNotifier extends SafeRunnable {

    final AdAdapterListener owner;

    AdLoadedNotifier(AdAdapterListener owner) {
        this.owner = owner;
    }

    @Override
    public void runSafely() {
        if (owner.placement.listener != null) {
            owner.placement.listener.onLoaded(owner.placement);
        }
    }

}
