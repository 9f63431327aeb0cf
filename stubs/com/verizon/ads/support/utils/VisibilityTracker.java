// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.support.utils;

/**
 * Reports when a view becomes visible or hidden.
 */
public class VisibilityTracker {

    public interface Listener {
        void onVisibilityChanged(boolean active);
    }
}
