package com.verizon.ads.nativeplacement;

/**
 * Runnable that marks the ready delay as elapsed and notifies readiness
 * if it has already been requested.
 */
class ReadyRunnable implements Runnable {

    final MediaComponent owner;   // The owning placement.

    ReadyRunnable(MediaComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is set first, so readiness is reported only when the delay has elapsed and
        // readiness was requested.
        owner.readyDelayElapsed = true;
        if (owner.readyRequested) {
            owner.notifyReady();
        }
    }
}
