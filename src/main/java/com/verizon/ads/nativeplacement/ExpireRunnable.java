package com.verizon.ads.nativeplacement;

/**
 * Runnable executed when the ad expires.
 */
class ExpireRunnable implements Runnable {

    final ExpirationTimer timer;

    ExpireRunnable(ExpirationTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // Delegates expiry to the placement that owns the timer.
        timer.owner.onExpired();
    }
}
