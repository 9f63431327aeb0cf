// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.support;

import android.util.Log;

/**
 * A Runnable whose exceptions are logged rather than thrown to the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            runSafely();
        } catch (Exception e) {
            Log.e("VerizonAds", "Error in " + getClass().getSimpleName(), e);
        }
    }

    public abstract void runSafely();
}
