// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

import java.util.Map;

/**
 * Ad events, such as clicks and leaving the app.
 */
public final class EventReporter {
    public interface EventListener {
        void onEvent(String eventName, Map<String, Object> eventData);
    }
}
