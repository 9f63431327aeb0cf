// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.utils;

public final class TrackingUtils {

    private TrackingUtils() {
    }

    /**
     * The stand-in makes no network calls, so tracking URLs are dropped.
     */
    public static void fireUrl(String url) {
    }
}
