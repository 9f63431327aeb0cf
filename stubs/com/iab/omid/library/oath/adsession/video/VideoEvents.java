// Stand-in for IAB OMID (Open Measurement SDK, Oath build; not served): only the members this app calls.
package com.iab.omid.library.oath.adsession.video;

/**
 * Video events reported to a measurement session. The stand-in measures nothing.
 */
public final class VideoEvents {

    private VideoEvents() {
    }

    public void loaded(VastProperties vastProperties) {
    }

    public void start(float duration, float volume) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void complete() {
    }

    public void volumeChange(float volume) {
    }
}
