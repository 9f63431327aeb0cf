// Stand-in for the Verizon Ads SDK (not served): the components of the placeholder native ad.
package com.verizon.ads.nativeplacement;

import android.content.Context;

import com.verizon.ads.nativecomponent.NativeComponentManager;
import com.verizon.ads.support.Placeholder;

/**
 * The placeholder native ad: the word "Ad" as its title and a solid-coloured shape as its main
 * image. Every other component is absent (null).
 */
class PlaceholderComponents extends NativeComponentManager {

    @Override
    public AdTextView createTextComponent(NativeComponentBundle bundle, Context context, String componentId) {
        if (!"title".equals(componentId)) {
            return null;
        }
        AdTextView view = new AdTextView(context);
        view.setText("Ad");
        return view;
    }

    @Override
    public NativePlacementView createComponent(NativeComponentBundle bundle, Context context, String componentId) {
        if (!"mainImage".equals(componentId)) {
            return null;
        }
        NativePlacementView view = new NativePlacementView(context) {
        };
        view.setBackground(Placeholder.shape());
        return view;
    }
}
