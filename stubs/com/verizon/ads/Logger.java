// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

import android.util.Log;

/**
 * Log level check shared by the SDK's loggers.
 */
public class Logger {
    static final String TAG = "VerizonAds";

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
