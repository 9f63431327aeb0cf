// Stand-in for IAB OMID (Open Measurement SDK, Oath build; not served): only the members this app calls.
package com.iab.omid.library.oath.adsession.video;

/**
 * Where a video ad is placed.
 */
public enum Position {
    STANDALONE
}
