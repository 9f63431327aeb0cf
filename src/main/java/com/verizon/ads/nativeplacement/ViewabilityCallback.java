/*
 * Forwards viewability changes from a watcher to the registry, tagging each change with the key
 * given at construction so the registry knows which entry changed.
 */
package com.verizon.ads.nativeplacement;

import com.verizon.ads.support.visibility.ViewabilityWatcher;

class ViewabilityCallback implements ViewabilityWatcher.ViewabilityListener {

    final ComponentRegistry owner;

    final String key;

    ViewabilityCallback(ComponentRegistry owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onViewableChanged(boolean viewable) {
        owner.setVisible(key, viewable);
    }
}
