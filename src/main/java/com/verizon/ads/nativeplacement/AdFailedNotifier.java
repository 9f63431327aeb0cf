/*
 * When run, delivers a failure result to the media component's listener and passes the component
 * itself as the source.
 */
package com.verizon.ads.nativeplacement;

import com.verizon.ads.AdResult;
import com.verizon.ads.support.SafeRunnable;

/**
 * Notifies the listener that the ad failed.
 */
class AdFailedNotifier extends SafeRunnable {

    final MediaComponent owner;

    final AdResult error;

    AdFailedNotifier(MediaComponent owner, AdResult error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void runSafely() {
        // If no listener is registered, the error is silently dropped.
        if (owner.listener != null) {
            owner.listener.onError(owner, error);
        }
    }
}
