// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.support.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int convertDipsToPixels(Context context, int dips) {
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }
}
