/*
 * Holds an interstitial ad together with its placement ID and reports both in toString.
 */
package com.verizon.ads.interstitialplacement;

import android.os.Handler;
import android.os.Looper;

import com.verizon.ads.AdLogger;
import com.verizon.ads.support.Component;

/**
 * An interstitial ad.
 */
public class InterstitialAd implements Component {
    private static final AdLogger logger = AdLogger.getInstance(InterstitialAd.class);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private com.verizon.ads.Ad ad;
    private String placementId;

    @Override
    public String toString() {
        // Either field may be null here; string concatenation then prints the word null instead of
        // failing.
        return "InterstitialAd{placementId: " + placementId + ", ad: " + ad + "}";
    }
}
