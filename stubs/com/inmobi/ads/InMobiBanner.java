// Stand-in for the InMobi SDK (served, but it fails bytecode verification under Robolectric here): only
// the members this app calls. Not InMobi's code; written from the app's calls alone.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

/**
 * Banner view. With a non-zero placement id and the SDK initialised with an account id, load shows
 * a plain placeholder ("Ad" on a solid colour) and reports it loaded; otherwise it reports a
 * failure. Callbacks run on the main thread.
 */
public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private int heightDp = 50;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthInDp, int heightInDp) {
        heightDp = heightInDp;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
    }

    public void load() {
        final boolean serve = placementId != 0 && InMobiSdk.isSDKInitialized();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (serve) {
                    removeAllViews();
                    TextView placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setGravity(Gravity.CENTER);
                    placeholder.setBackgroundColor(Color.LTGRAY);
                    float density = getResources().getDisplayMetrics().density;
                    addView(placeholder, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightDp * density)));
                    if (listener != null) listener.onAdLoadSucceeded(InMobiBanner.this);
                } else if (listener != null) {
                    listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus("no placement id or account id"));
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
