// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.videoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A video player view. The stand-in plays nothing: its duration is 0.
 */
public class VideoView extends FrameLayout {
    private float volume = 1f;

    public VideoView(Context context) {
        super(context);
    }

    public int getDuration() {
        return 0;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void replay() {
    }
}
