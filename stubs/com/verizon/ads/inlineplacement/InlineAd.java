// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.inlineplacement;

import com.verizon.ads.AdResult;

/**
 * The adapter behind an inline ad.
 */
interface InlineAd {

    interface Listener {
        void onExpanded();

        void onResized();

        void onAdLeftApplication();

        void onClicked();

        void onCollapsed();

        void onError(AdResult adResult);
    }

    AdSize getSize();

    boolean isExpanded();

    boolean isResized();

    void release();

    void setListener(Listener listener);
}
