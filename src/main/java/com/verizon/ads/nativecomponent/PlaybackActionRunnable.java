package com.verizon.ads.nativecomponent;

/**
 * Runs the controller action selected by a numeric code (1, 2 or 3); other codes do nothing.
 */
class PlaybackActionRunnable implements Runnable {
    final VideoAdController controller;
    final int action;

    /**
     * The code is fixed at construction, so posting the same runnable again repeats the same
     * action.
     */
    PlaybackActionRunnable(final VideoAdController controller, final int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                controller.play();
                break;
            case 2:
                controller.pause();
                break;
            case 3:
                controller.replay();
                break;
        }
    }
}
