// Stand-in for IAB OMID (Open Measurement SDK, Oath build; not served): only the members this app calls.
package com.iab.omid.library.oath.adsession.video;

/**
 * Properties of a video ad reported with the loaded event.
 */
public final class VastProperties {

    private VastProperties() {
    }

    public static VastProperties createVastPropertiesForSkippableVideo(float skipOffset, boolean isAutoPlay,
                                                                       Position position) {
        return new VastProperties();
    }
}
