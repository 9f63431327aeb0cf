// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mobfox.sdk.customevents.CustomEventNative;

/**
 * A native ad request. With a non-empty hash, load answers with a placeholder NativeAd (title
 * "Ad", a solid-colour main image); with an empty hash it reports an error.
 */
public class Native {
    private NativeListener listener;

    public Native(Context context) {
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load(final String hash) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (hash == null || hash.isEmpty()) {
                    listener.onNativeError(new Exception("empty hash"));
                } else {
                    listener.onNativeReady(Native.this, new CustomEventNative(), new NativeAd());
                }
            }
        });
    }
}
