// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }
}
