/*
 * On video load, stores the video's duration on the controller and, if OMSDK video events are set,
 * reports a loaded event describing the video.
 */
package com.verizon.ads.nativecomponent;

import com.iab.omid.library.oath.adsession.video.Position;
import com.iab.omid.library.oath.adsession.video.VastProperties;
import com.verizon.ads.videoplayer.VideoView;

class LoadedEventRunnable implements Runnable {
    final VideoAdController controller;
    final VideoView videoView;

    LoadedEventRunnable(final VideoAdController controller, final VideoView videoView) {
        this.controller = controller;
        this.videoView = videoView;
    }

    @Override
    public void run() {
        // Duration is stored before the measurement check, so it is set even when no video-events
        // object exists.
        controller.duration = videoView.getDuration();
        if (controller.videoEvents != null) {
            try {
                // The properties mark the video as skippable with a 0-second skip offset, no
                // autoplay and a standalone position.
                VastProperties vastProperties = VastProperties.createVastPropertiesForSkippableVideo(
                        0.0F,
                        false,
                        Position.STANDALONE);
                controller.videoEvents.loaded(vastProperties);
                VideoAdController.logger.debug("Fired OMSDK loaded event.");
            } catch (Throwable t) {
                VideoAdController.logger.error("Error recording load event with OMSDK.", t);
            }
        }
    }
}
