// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativecomponent;

import com.verizon.ads.nativeplacement.NativeComponentBundle;

import java.util.Map;

/**
 * Receives the events of native components.
 */
public interface ComponentEventListener {
    void onClicked(NativeComponentBundle component);

    void onAdLeftApplication();

    void onEvent(String componentId, String eventName, Map<String, Object> eventData);
}
