// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativecomponent;

import android.content.Context;

import org.json.JSONObject;

/**
 * Performs one tap action of a component. The stand-in serves no actions, so it does nothing.
 */
class ComponentEventHandler implements Runnable {
    final NativeComponentManager manager;

    ComponentEventHandler(NativeComponentManager manager, JSONObject action, Context context) {
        this.manager = manager;
    }

    @Override
    public void run() {
    }
}
