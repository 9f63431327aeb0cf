/*
 * Swaps a newly loaded ad into an InlineAdView, unless the view is destroyed or its current ad is
 * expanded or resized. The old ad is released and detached, and the new holder, size and
 * view-listener are installed. The view's children are replaced with the new view, and the app
 * listener hears onRefreshed last.
 */
package com.verizon.ads.inlineplacement;

import android.view.View;
import android.view.ViewGroup;

import com.verizon.ads.AdHolder;
import com.verizon.ads.support.SafeRunnable;
import com.verizon.ads.support.utils.DisplayUtils;

class AdRefreshTask extends SafeRunnable {
    final InlineAdView adView;
    final AdHolder adHolder;
    final View view;

    AdRefreshTask(InlineAdView adView, AdHolder adHolder, View view) {
        this.adView = adView;
        this.adHolder = adHolder;
        this.view = view;
    }

    @Override
    public void runSafely() {
        if (adView.isDestroyed()) {
            InlineAdView.logger.log("Inline ad destroyed before being refreshed");
            return;
        }

        InlineAd oldAd = (InlineAd) adView.currentHolder.getAdAdapter();

        if (oldAd != null) {
            // Returning here leaves the old ad and holder in place, and the new holder is never
            // installed.
            if (oldAd.isExpanded() || oldAd.isResized()) {
                InlineAdView.logger.log("Inline ad expanded or resized. Stopping refresh.");
                return;
            }
            oldAd.release();
            // Clearing the listener stops the released ad from sending more callbacks into this
            // view.
            oldAd.setListener(null);
        }

        adView.currentHolder = adHolder;
        InlineAd newAd = (InlineAd) adHolder.getAdAdapter();
        // The size must come from the new ad before the layout parameters below convert it from
        // dips to pixels.
        adView.size = newAd.getSize();
        newAd.setListener(adView.adViewListener);

        //Now show the view and let the listeners know
        adView.showView(view);
        adView.removeAllViews();
        adView.addView(view, new ViewGroup.LayoutParams(
                new ViewGroup.LayoutParams(DisplayUtils.convertDipsToPixels(adView.context, adView.size.getWidth()),
                        DisplayUtils.convertDipsToPixels(adView.context, adView.size.getHeight()))));

        InlineAdView.InlineAdListener listener = adView.listener;
        if (listener != null) {
            listener.onRefreshed(adView);
        }
    }
}
