// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

import android.text.TextUtils;

/**
 * SDK-wide settings.
 */
public final class VASAds {
    private static String siteId;

    private VASAds() {
    }

    /**
     * The stand-in reads no location.
     */
    public static void setLocationEnabled(boolean enabled) {
    }

    /**
     * Kept by StandardEdition.initialize.
     */
    public static void setSiteId(String id) {
        siteId = id;
    }

    /**
     * A load gives a placeholder ad only when both the site id and the placement id are non-empty.
     */
    public static boolean canLoad(String placementId) {
        return !TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(placementId);
    }
}
