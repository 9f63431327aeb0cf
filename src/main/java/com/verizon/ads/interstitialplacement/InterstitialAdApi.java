package com.verizon.ads.interstitialplacement;

import com.verizon.ads.AdResult;

/**
 * The InterstitialAd API Interface
 */
public interface InterstitialAdApi extends com.verizon.ads.AdApi {

    /**
     * The listener for interstitial events.
     */
    interface InterstitialListener {
        /**
         * Raised when an ad fails for the given placement.
         *
         * @param result The AdResult with additional ad failure information.
         */
        void onAdFailed(AdResult result);

        /**
         * Raised when an interstitial ad is ready.
         */
        void onAdReady();

        /**
         * Raised when the ad is closed.
         */
        void onAdClosed();

        /**
         * Raised when the ad is clicked on by the user.
         */
        void onClicked();

        /**
         * Raised when a user action causes the application to move out of
         * focus.
         */
        void onAdLeftApplication();
    }
}
