/*
 * Maps a toggle's checked state to the controller's video volume: checked sets full volume 1,
 * unchecked mutes with 0.
 */
package com.verizon.ads.nativecomponent;

import android.widget.CompoundButton;

class VolumeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final VideoAdController controller;

    VolumeToggleListener(final VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean checked) {
        // Only these two extremes are set here; no intermediate level is used.
        if (checked) {
            controller.videoView.setVolume(1f);
        } else {
            controller.videoView.setVolume(0f);
        }
    }
}
