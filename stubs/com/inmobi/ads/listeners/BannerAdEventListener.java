// Stand-in for the InMobi SDK (served, but it fails bytecode verification under Robolectric here): only
// the members this app calls. Not InMobi's code; written from the app's calls alone.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

/** Outcome of a banner load. */
public abstract class BannerAdEventListener {

    public void onAdLoadSucceeded(InMobiBanner ad) {
    }

    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
    }
}
