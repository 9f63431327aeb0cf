/*
 * Schedules a media component's expiry: when run, it posts an ExpireRunnable, delayed until the
 * stored expiry timestamp, and stores it on the component.
 */
package com.verizon.ads.nativeplacement;

import android.util.Log;

import com.verizon.ads.AdLogger;

class ExpirationTimer implements Runnable {

    final MediaComponent owner;

    final long expiresAt;

    ExpirationTimer(MediaComponent placement, long expiresTs) {
        owner = placement;
        expiresAt = expiresTs;
    }

    @Override
    public void run() {
        // A stored runnable means expiry is already scheduled; together with the expired check,
        // this prevents a second expiry callback.
        if (owner.expirationRunnable != null) {
            MediaComponent.logger.e("Expiration timer already running");
            return;
        }
        if (owner.expired) {
            return;
        }
        // Example: expiresAt 1500 at time 1000 gives 500 ms; a past timestamp goes negative and is
        // clamped to 0.
        long interval = expiresAt - System.currentTimeMillis();

        // Could have expired, just set to 0 and expire immediately.
        interval = Math.max(interval, 0L);

        if (AdLogger.isLoggable(Log.DEBUG)) {
            MediaComponent.logger.d(String.format("Ad will expire in %d ms for placement Id '%s'", interval, owner.placementId));
        }
        owner.expirationRunnable = new ExpireRunnable(this);
        MediaComponent.handler.postDelayed(owner.expirationRunnable, interval);
    }
}
