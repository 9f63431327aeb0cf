/*
 * Records a pause on the shared controller and fires the OMSDK pause event when a session exists.
 */
package com.verizon.ads.nativecomponent;

class PauseEventRunnable implements Runnable {
    final VideoAdController controller;

    PauseEventRunnable(final VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Set even without a session, so the next start runnable reports a resume.
        controller.paused = true;
        if (controller.videoEvents != null) {
            try {
                controller.videoEvents.pause();
                VideoAdController.logger.debug("Fired OMSDK pause event.");
            } catch (Throwable t) {
                VideoAdController.logger.error("Error occurred firing OMSDK pause event.", t);
            }
        }
    }
}
