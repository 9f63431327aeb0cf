// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.customevents;

import android.view.View;

/** The network event behind a native ad; the stand-in records nothing. */
public class CustomEventNative {
    public void registerViewForInteraction(View view) {
    }
}
