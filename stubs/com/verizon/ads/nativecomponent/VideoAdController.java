// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativecomponent;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.oath.adsession.video.VideoEvents;
import com.verizon.ads.AdLogger;
import com.verizon.ads.nativeplacement.NativePlacementView;
import com.verizon.ads.videoplayer.VideoView;

import java.io.File;

/**
 * A video component. The stand-in's VideoView plays nothing, so the playback controls do nothing.
 */
class VideoAdController extends NativePlacementView {
    static final AdLogger logger = AdLogger.getInstance(VideoAdController.class);

    final VideoEvents videoEvents;
    final VideoView videoView;
    final View replayView;
    View playButton;
    int duration;
    int lastPosition;
    boolean paused;
    boolean playbackStarted;

    VideoAdController(Context context, int width, int height, boolean autoplay, VideoEvents videoEvents) {
        super(context);
        this.videoEvents = videoEvents;
        videoView = new VideoView(context);
        replayView = new View(context);
        replayView.setVisibility(View.GONE);
        addView(videoView, new LayoutParams(width, height));
        addView(replayView);
    }

    void setVideoFile(File file) {
    }

    void play() {
    }

    void pause() {
    }

    void replay() {
    }

    void handleControlClick() {
    }
}
