// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativeplacement;

import android.content.Context;

import com.verizon.ads.Ad;
import com.verizon.ads.AdResult;
import com.verizon.ads.VASAds;

/**
 * Loads native ads for one placement. The stand-in gives a placeholder ad, or an error when the
 * placement id or the site id is empty; both are reported on the main thread.
 */
public class NativeAdFactory {

    public interface NativeAdFactoryListener {
        void onLoaded(NativeAdFactory nativeAdFactory, MediaComponent nativeAd);

        void onError(NativeAdFactory nativeAdFactory, AdResult errorInfo);

        void onCacheLoaded(NativeAdFactory nativeAdFactory, int numRequested, int numReceived);

        void onCacheUpdated(NativeAdFactory nativeAdFactory, int cacheSize);
    }

    private final String placementId;
    private final NativeAdFactoryListener listener;

    public NativeAdFactory(Context context, String placementId, String[] adTypes,
                           NativeAdFactoryListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load(final MediaComponent.Listener nativeAdListener) {
        MediaComponent.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!VASAds.canLoad(placementId)) {
                    listener.onError(NativeAdFactory.this, new AdResult("Empty placement id or site id"));
                    return;
                }
                listener.onLoaded(NativeAdFactory.this,
                        new MediaComponent(placementId, new Ad(new PlaceholderComponents()), nativeAdListener));
            }
        });
    }
}
