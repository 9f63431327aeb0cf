/*
 * On a replay tap, zeroes the controller's lastPosition, then asks the controller's video view to
 * replay.
 */
package com.verizon.ads.nativecomponent;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final VideoAdController controller;

    ReplayClickListener(final VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        controller.lastPosition = 0;
        controller.videoView.replay();
    }
}
