package com.pelvatix.ads.interstitialplacement;

import android.os.Handler;
import android.os.Looper;

import com.pelvatix.ads.AdLogger;
import com.pelvatix.ads.support.Component;

/**
 * An interstitial ad.
 */
public class InterstitialAd implements Component {
    private static final AdLogger logger = AdLogger.getInstance(InterstitialAd.class);
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private com.pelvatix.ads.Ad ad;
    private String placementId;

    @Override
    public String toString() {
        return "InterstitialAd{placementId: " + placementId + ", ad: " + ad + "}";
    }
}
