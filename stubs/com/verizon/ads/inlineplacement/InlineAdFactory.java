// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.view.ViewGroup;

import com.verizon.ads.AdResult;
import com.verizon.ads.RequestMetadata;
import com.verizon.ads.VASAds;
import com.verizon.ads.support.Placeholder;
import com.verizon.ads.support.utils.DisplayUtils;

import java.util.List;

/**
 * Loads inline ads for one placement. The stand-in gives a placeholder ad of the first size, or an
 * error when the placement id or the site id is empty; both are reported on the main thread.
 */
public class InlineAdFactory {

    public interface InlineAdFactoryListener {
        void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView);

        void onError(InlineAdFactory inlineAdFactory, AdResult errorInfo);

        void onCacheLoaded(InlineAdFactory inlineAdFactory, int numRequested, int numReceived);

        void onCacheUpdated(InlineAdFactory inlineAdFactory, int cacheSize);
    }

    private final Context context;
    private final String placementId;
    private final List<AdSize> adSizes;
    private final InlineAdFactoryListener listener;
    private InlineAdView adView;
    private boolean destroyed;

    public InlineAdFactory(Context context, String placementId, List<AdSize> adSizes,
                           InlineAdFactoryListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.adSizes = adSizes;
        this.listener = listener;
    }

    /**
     * The stand-in sends no requests, so the metadata is not kept.
     */
    public void setRequestMetaData(RequestMetadata requestMetadata) {
    }

    public void load(final InlineAdView.InlineAdListener inlineAdListener) {
        InlineAdView.handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!VASAds.canLoad(placementId)) {
                    listener.onError(InlineAdFactory.this, new AdResult("Empty placement id or site id"));
                    return;
                }
                AdSize size = adSizes.get(0);
                adView = new InlineAdView(context, placementId, size, inlineAdListener);
                adView.addView(Placeholder.banner(context), new ViewGroup.LayoutParams(
                        DisplayUtils.convertDipsToPixels(context, size.getWidth()),
                        DisplayUtils.convertDipsToPixels(context, size.getHeight())));
                listener.onLoaded(InlineAdFactory.this, adView);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (adView != null) {
            adView.destroyed = true;
        }
    }
}
