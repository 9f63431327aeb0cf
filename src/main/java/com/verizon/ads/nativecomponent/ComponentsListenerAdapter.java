/*
 * Bridges the registry's completion callback to the placement-side load listener. When component
 * loading finishes, the result is passed through unchanged to the listener that was handed to
 * NativeComponentManager.loadComponents.
 */
package com.verizon.ads.nativecomponent;

import com.verizon.ads.AdResult;
import com.verizon.ads.nativeplacement.ComponentProvider;
import com.verizon.ads.registry.ComponentRegistry;

class ComponentsListenerAdapter implements ComponentRegistry.ComponentsListener {
    final NativeComponentManager owner;
    final ComponentProvider.LoadComponentsListener listener;

    ComponentsListenerAdapter(final NativeComponentManager owner,
                              ComponentProvider.LoadComponentsListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onComplete(AdResult adResult) {
        listener.onComplete(adResult);
    }
}
