/*
 * Reports an OMSDK complete event through the controller's videoEvents, if set, then makes the
 * replay view visible.
 */
package com.verizon.ads.nativecomponent;

import android.view.View;

class CompleteEventRunnable implements Runnable {
    final VideoAdController controller;

    CompleteEventRunnable(final VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.videoEvents != null) {
            try {
                controller.videoEvents.complete();
                VideoAdController.logger.debug("Fired OMSDK complete event.");
            } catch (Throwable t) {
                VideoAdController.logger.error("Error occurred firing OMSDK complete event.", t);
            }
        }
        controller.replayView.setVisibility(View.VISIBLE);
    }
}
