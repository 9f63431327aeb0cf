// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view. With a non-empty hash, load shows a plain placeholder ("Ad" on a solid colour) and
 * reports it loaded; with an empty hash it reports an error. Callbacks run on the main thread.
 */
public class Banner extends FrameLayout {

    /** Outcome and interaction callbacks of a banner. */
    public interface Listener {
        void onBannerLoaded(Banner banner);

        void onBannerError(Banner banner, Exception e);

        void onBannerClicked(Banner banner);

        void onBannerClosed(Banner banner);

        void onBannerFinished();

        void onNoFill(Banner banner);
    }

    private final int heightDp;
    private final String hash;
    private final Listener listener;

    public Banner(Context context, int width, int height, String hash, Listener listener) {
        super(context);
        this.heightDp = height;
        this.hash = hash == null ? "" : hash;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hash.isEmpty()) {
                    listener.onBannerError(Banner.this, new Exception("empty hash"));
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                float density = getResources().getDisplayMetrics().density;
                addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightDp * density)));
                listener.onBannerLoaded(Banner.this);
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
