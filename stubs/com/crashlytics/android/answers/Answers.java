// Stand-in for Answers (not served; not the maker's code): only what this app uses.
// Events are written to the local log (android.util.Log); nothing is sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "logCustom: " + event);
    }
}
