/*
 * Carries one ad event's name, value and parameter map, and when run passes them, with the
 * placement, to the placement's listener, which it reaches through the owning adapter listener.
 */
package com.verizon.ads.nativeplacement;

import com.verizon.ads.support.SafeRunnable;

import java.util.Map;

class AdEventNotifier extends SafeRunnable {

    final AdAdapterListener owner;

    final String name;

    final String value;

    final Map params;

    AdEventNotifier(AdAdapterListener owner,
                    String name,
                    String value,
                    Map params) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.params = params;
    }

    @Override
    public void runSafely() {
        // With no listener set, the event is dropped rather than queued.
        if (owner.placement.listener != null) {
            owner.placement.listener.onEvent(owner.placement, name, value, params);
        }
    }
}
