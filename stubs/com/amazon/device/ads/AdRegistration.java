// Stand-in for the Amazon Mobile Ads SDK (not served): only the members this app calls.
package com.amazon.device.ads;

/** App-wide settings: the app key decides whether the stand-in serves an ad. */
public final class AdRegistration {
    static String appKey = "";

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}
