/*
 * Runs when playback starts: marks the controller as started and reports either an OMSDK start or
 * resume event. It then clears the paused flag, hides the replay view and removes any play button
 * from the video view.
 */
package com.verizon.ads.nativecomponent;

import android.view.View;

import com.verizon.ads.videoplayer.VideoView;

class StartEventRunnable implements Runnable {
    final VideoAdController controller;
    final VideoView videoView;

    StartEventRunnable(final VideoAdController controller, final VideoView videoView) {
        this.controller = controller;
        this.videoView = videoView;
    }

    @Override
    public void run() {
        controller.playbackStarted = true;
        if (controller.videoEvents != null) {
            // A paused controller means playback is continuing, so resume is reported instead of a
            // second start carrying duration and volume.
            if (!controller.paused) {
                try {
                    controller.videoEvents.start(videoView.getDuration(), videoView.getVolume());
                    VideoAdController.logger.debug("Fired OMSDK start event.");
                } catch (Throwable t) {
                    VideoAdController.logger.error("Error occurred firing OMSDK start event.", t);
                }
            } else {
                try {
                    controller.videoEvents.resume();
                    VideoAdController.logger.debug("Fired OMSDK resume event.");
                } catch (Throwable t) {
                    VideoAdController.logger.error("Error occurred firing OMSDK resume event.", t);
                }
            }
        }
        // Paused is cleared only after the branch above has read it.
        controller.paused = false;
        controller.replayView.setVisibility(View.GONE);
        if (controller.playButton != null) {
            videoView.removeView(controller.playButton);
        }
    }


}
