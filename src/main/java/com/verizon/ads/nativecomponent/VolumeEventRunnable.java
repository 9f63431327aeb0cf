/*
 * Sends one volume level, fixed at construction, to the controller's OMSDK session as a volume
 * change event; without a session nothing happens.
 */
package com.verizon.ads.nativecomponent;

class VolumeEventRunnable implements Runnable {
    /**
     * Its session is read when run, not when built, so a session set up after construction still
     * gets the event.
     */
    final VideoAdController controller;
    final float volume;

    VolumeEventRunnable(final VideoAdController controller, final float volume) {
        this.controller = controller;
        this.volume = volume;
    }

    @Override
    public void run() {
        // The volume is forwarded unchanged, with no clamping here. Failures are logged, never
        // rethrown.
        if (controller.videoEvents != null) {
            try {
                controller.videoEvents.volumeChange(volume);
                VideoAdController.logger.debug("Fired OMSDK volume change event.");
            } catch (Throwable t) {
                VideoAdController.logger.error("Error occurred firing OMSDK volume change event.", t);
            }
        }
    }
}
