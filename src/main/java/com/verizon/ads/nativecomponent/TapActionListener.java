/*
 * Handles a click on a native component view. First the manager's listener, if one is set, is told
 * which bundle was clicked. Then each tap action in the array is handed to the manager, which
 * posts it to the UI thread.
 */
package com.verizon.ads.nativecomponent;

import android.content.Context;
import android.view.View;

import com.verizon.ads.nativeplacement.NativeComponentBundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TapActionListener implements View.OnClickListener {
    final NativeComponentManager owner;
    final NativeComponentBundle component;
    final JSONArray actions;
    final Context context;

    TapActionListener(final NativeComponentManager owner,
                      final NativeComponentBundle component,
                      final JSONArray actions,
                      final Context context) {
        this.owner = owner;
        this.component = component;
        this.actions = actions;
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        if (owner.listener != null) {
            owner.listener.onClicked(component);
        }
        // Actions run in array order; one that throws while being read is logged and skipped
        // without stopping the rest.
        for (int i = 0; i < actions.length(); i++) {
            try {
                JSONObject action = (JSONObject) actions.get(i);
                owner.dispatchEvents(context, action);
            } catch (JSONException e) {
                NativeComponentManager.logger.error(
                        "An error occurred performing an action for tap event.", e);
            }
        }
    }
}
