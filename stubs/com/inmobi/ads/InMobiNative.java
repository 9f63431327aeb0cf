// Stand-in for the InMobi SDK (served, but it fails bytecode verification under Robolectric here): only
// the members this app calls. Not InMobi's code; written from the app's calls alone.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

/**
 * Native ad. With a non-zero placement id and the SDK initialised with an account id, load reports
 * a placeholder ad loaded (title "Ad", empty description and call to action, no icon URL, a primary
 * view of one solid shape with "Ad"); otherwise it reports a failure. Callbacks run on the main
 * thread.
 */
public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
    }

    public void load() {
        final boolean serve = placementId != 0 && InMobiSdk.isSDKInitialized();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (serve) {
                    listener.onAdLoadSucceeded(InMobiNative.this);
                } else {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus("no placement id or account id"));
                }
            }
        });
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAdCtaText() {
        return "";
    }

    /** No icon is fetched: null leaves the icon view empty. */
    public String getAdIconUrl() {
        return null;
    }

    /** The placeholder's main view, width pixels wide at a 16:9 ratio. */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
        return placeholder;
    }

    public void reportAdClickAndOpenLandingPage() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
