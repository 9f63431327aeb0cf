// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

import android.util.Log;

/**
 * Logger for one class. The SDK's files call it by three sets of names (d/e, debug/error, log),
 * all declared here.
 */
public class AdLogger extends Logger {
    private final String name;

    private AdLogger(String name) {
        this.name = name;
    }

    public static AdLogger getInstance(Class<?> owner) {
        return new AdLogger(owner.getSimpleName());
    }

    public void d(String message) {
        Log.d(TAG, name + ": " + message);
    }

    public void e(String message) {
        Log.e(TAG, name + ": " + message);
    }

    public void debug(String message) {
        d(message);
    }

    public void error(String message) {
        e(message);
    }

    public void error(String message, Throwable t) {
        Log.e(TAG, name + ": " + message, t);
    }

    public void log(String message) {
        d(message);
    }
}
