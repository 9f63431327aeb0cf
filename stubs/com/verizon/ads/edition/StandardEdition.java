// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.edition;

import android.app.Application;
import android.text.TextUtils;

import com.verizon.ads.VASAds;

/**
 * Starts the SDK with its standard modules.
 */
public final class StandardEdition {

    private StandardEdition() {
    }

    /**
     * @return false when the site id is empty.
     */
    public static boolean initialize(Application application, String siteId) {
        VASAds.setSiteId(siteId);
        return !TextUtils.isEmpty(siteId);
    }
}
