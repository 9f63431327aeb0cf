/*
 * Fires each tracker URL in a JSON array, in order, through the manager reached via its owning
 * handler.
 */
package com.verizon.ads.nativecomponent;

import org.json.JSONArray;
import org.json.JSONException;

class TrackerUrlsRunnable implements Runnable {
    final ComponentEventHandler owner;
    final JSONArray trackerUrls;

    TrackerUrlsRunnable(final ComponentEventHandler owner,
                        final JSONArray trackerUrls) {
        this.owner = owner;
        this.trackerUrls = trackerUrls;
    }

    @Override
    public void run() {
        for (int i = 0; i < trackerUrls.length(); i++) {
            try {
                String trackerUrl = trackerUrls.getString(i);
                owner.manager.fireTrackingUrl(trackerUrl);
            } catch (JSONException e) {
                // A failing entry is logged and the loop continues, so one bad entry does not stop
                // the remaining URLs from firing.
                NativeComponentManager.logger.error(
                        "Exception while retrieving tracker url.", e);
            }
        }
    }
}
