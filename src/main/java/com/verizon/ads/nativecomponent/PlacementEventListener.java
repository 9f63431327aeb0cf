/*
 * Forwards events reported for one component to the manager's listener, reached through the owning
 * handler. "adLeftApplication" becomes onAdLeftApplication; any other name is passed on with its
 * data and a "PEX_" prefix, so "click" arrives as "PEX_click". Nothing is forwarded while no
 * listener is set.
 */
package com.verizon.ads.nativecomponent;

import com.verizon.ads.EventReporter;

import java.util.Map;

class PlacementEventListener implements EventReporter.EventListener {
    final ComponentEventHandler owner;
    final String componentId;

    PlacementEventListener(final ComponentEventHandler owner,
                           final String componentId) {
        this.owner = owner;
        this.componentId = componentId;
    }

    @Override
    public void onEvent(final String eventName, final Map<String, Object> eventData) {
        if (owner.manager.listener != null) {
            if ("adLeftApplication".equals(eventName)) {
                owner.manager.listener.onAdLeftApplication();
            } else {
                owner.manager.listener.onEvent(componentId,
                                          "PEX_" + eventName,
                                          eventData);
            }
        }
    }
}
