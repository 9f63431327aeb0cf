// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.nativeads;

import com.mobfox.sdk.customevents.CustomEventNative;

/** Callbacks of a Native request; they arrive on the main thread. */
public interface NativeListener {
    void onNativeReady(Native nativeObject, CustomEventNative event, NativeAd ad);

    void onNativeClick(NativeAd ad);

    void onNativeError(Exception e);
}
