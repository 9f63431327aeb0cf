// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.verizon.ads.AdHolder;
import com.verizon.ads.AdLogger;
import com.verizon.ads.AdResult;

/**
 * The view of a loaded inline (banner) ad. Its events reach the app's InlineAdListener on the
 * main thread.
 */
public class InlineAdView extends FrameLayout {

    public interface InlineAdListener {
        void onError(InlineAdView inlineAdView, AdResult errorInfo);

        void onResized(InlineAdView inlineAdView);

        void onExpanded(InlineAdView inlineAdView);

        void onCollapsed(InlineAdView inlineAdView);

        void onClicked(InlineAdView inlineAdView);

        void onLeftApplication(InlineAdView inlineAdView);

        void onRefreshed(InlineAdView inlineAdView);
    }

    static final AdLogger logger = AdLogger.getInstance(InlineAdView.class);
    static final Handler handler = new Handler(Looper.getMainLooper());

    final Context context;
    final String placementId;
    final InlineAdViewListener adViewListener = new InlineAdViewListener(this);
    InlineAdListener listener;
    AdHolder currentHolder;
    AdSize size;
    boolean destroyed;

    InlineAdView(Context context, String placementId, AdSize size, InlineAdListener listener) {
        super(context);
        this.context = context;
        this.placementId = placementId;
        this.size = size;
        this.listener = listener;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The placeholder has nothing to open.
     */
    void handleClick() {
    }

    /**
     * The stand-in fetches no new ad.
     */
    void refresh() {
    }

    void onVisibilityChanged(boolean active) {
    }
}
