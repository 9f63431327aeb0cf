// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.support.visibility;

import android.view.View;

/**
 * Watches whether a view is viewable. The stand-in measures nothing, so it reports no changes.
 */
public class ViewabilityWatcher {

    public interface ViewabilityListener {
        void onViewableChanged(boolean viewable);
    }

    public ViewabilityWatcher(View view, ViewabilityListener listener) {
    }

    public void setRefreshInterval(int interval) {
    }

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
