/*
 * Receives callbacks from the InlineAd the view is showing. It forwards each one to the app's
 * listener by posting a matching notifier task to InlineAdView.handler, so the app callback runs
 * later on that handler rather than inside the ad's call. Each method first logs the event with
 * the placement Id, and only builds the message when debug logging is enabled.
 */
package com.verizon.ads.inlineplacement;

import android.util.Log;

import com.verizon.ads.AdResult;
import com.verizon.ads.Logger;

class InlineAdViewListener implements InlineAd.Listener {
    final InlineAdView adView;

    InlineAdViewListener(InlineAdView adView) {
        this.adView = adView;
    }

    /**
     * @see InlineAd.Listener#onExpanded()
     */
    @Override
    public void onExpanded() {
        if (Logger.isLoggable(Log.DEBUG)) {
            InlineAdView.logger.log(String.format("Ad expanded for placement Id '%s'", adView.placementId));
        }
        // Posting defers the app callback, and the notifier reads the view's listener only when it
        // runs.
        InlineAdView.handler.post(new ExpandedNotifier(this));
    }

    /**
     * @see InlineAd.Listener#onResized()
     */
    @Override
    public void onResized() {
        if (Logger.isLoggable(Log.DEBUG)) {
            InlineAdView.logger.log(String.format("Ad resized for placement Id '%s'", adView.placementId));
        }
        InlineAdView.handler.post(new ResizedNotifier(this));
    }

    /**
     * @see InlineAd.Listener#onAdLeftApplication()
     */
    @Override
    public void onAdLeftApplication() {
        if (Logger.isLoggable(Log.DEBUG)) {
            InlineAdView.logger.log(String.format("Ad left application for placement Id '%s'", adView.placementId));
        }
        InlineAdView.handler.post(new LeftApplicationNotifier(this));
    }

    /**
     * @see InlineAd.Listener#onClicked()
     */
    @Override
    public void onClicked() {
        if (Logger.isLoggable(Log.DEBUG)) {
            InlineAdView.logger.log(String.format("Ad clicked for placement Id '%s'", adView.placementId));
        }

        InlineAdView.handler.post(new ClickedNotifier(this));

        // Unlike the other callbacks, a click also runs the view's own handleClick directly in
        // this call, after the notifier has been queued.
        adView.handleClick();
    }

    /**
     * @see InlineAd.Listener#onCollapsed()
     */
    @Override
    public void onCollapsed() {
        if (Logger.isLoggable(Log.DEBUG)) {
            InlineAdView.logger.log(String.format("Ad collapsed for placement Id '%s'", adView.placementId));
        }
        InlineAdView.handler.post(new CollapsedNotifier(this));
    }

    /**
     * @see InlineAd.Listener#onError(AdResult)
     */
    @Override
    public void onError(AdResult adResult) {
        if (Logger.isLoggable(Log.DEBUG)) {
            InlineAdView.logger.log(String.format("Ad error for placement Id '%s'", adView.placementId));
        }
        // The AdResult is carried to ErrorNotifier as is.
        InlineAdView.handler.post(new ErrorNotifier(this, adResult));
    }
}
