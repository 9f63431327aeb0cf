// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativeplacement;

import android.os.Handler;
import android.os.Looper;

import com.iab.omid.library.oath.adsession.video.VideoEvents;
import com.verizon.ads.Ad;
import com.verizon.ads.AdLogger;
import com.verizon.ads.AdResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A loaded native ad (the placement). It is the root registry of its components: getInlineView
 * and getComponent give the view made for a named placeholder, or null.
 */
public class MediaComponent extends ComponentRegistry {

    public interface Listener {
        void onError(MediaComponent nativeAd, AdResult errorInfo);

        void onLoaded(MediaComponent nativeAd);

        void onAdRequested(NativeComponentBundle bundle);

        void onEvent(MediaComponent nativeAd, String source, String eventId, Map<String, Object> arguments);
    }

    static final AdLogger logger = AdLogger.getInstance(MediaComponent.class);
    static final Handler handler = new Handler(Looper.getMainLooper());

    final String placementId;
    final Ad ad;
    Listener listener;
    Runnable expirationRunnable;
    boolean expired;
    boolean readyDelayElapsed;
    boolean readyRequested;

    MediaComponent(String placementId, Ad ad, Listener listener) {
        this.placementId = placementId;
        this.ad = ad;
        this.listener = listener;
        attachPlacement(this);
    }

    /**
     * Views are made on the main thread only.
     */
    static boolean canCreateViews() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    int getRefreshInterval() {
        return 0;
    }

    /**
     * No view's viewability is required.
     */
    Set<String> getTrackedViewIds() {
        return Collections.emptySet();
    }

    void onRequiredViewsVisible() {
    }

    void onVisibilityChanged(boolean visible) {
    }

    /**
     * No measurement session: null.
     */
    public VideoEvents getVideoMeasurement() {
        return null;
    }

    void onExpired() {
        expired = true;
        expirationRunnable = null;
    }

    void notifyReady() {
    }
}
