// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativeplacement;

import android.content.Context;

import com.verizon.ads.AdResult;
import com.verizon.ads.AdSession;
import com.verizon.ads.nativecomponent.ComponentEventListener;

import org.json.JSONArray;

import java.util.Set;

/**
 * Makes the components of a native ad. NativeComponentManager implements the create*Component
 * methods, and ComponentRegistry calls them by the names of the three default methods below.
 */
public interface ComponentProvider {

    interface LoadComponentsListener {
        void onComplete(AdResult adResult);
    }

    NativePlacementView createComponent(NativeComponentBundle bundle, Context context, String componentId);

    AdTextView createTextComponent(NativeComponentBundle bundle, Context context, String componentId);

    NativeComponentBundle createBundleComponent(NativeComponentBundle bundle, String componentId);

    AdSession getSession();

    String getVersion();

    JSONArray getComponentInfos();

    Set<String> getComponentIds();

    void setListener(ComponentEventListener listener);

    void loadComponents(boolean allowCache, int componentDefaultTtl, LoadComponentsListener loadComponentsListener);

    AdResult startSession(AdSession session);

    void destroy();

    void release();

    default AdTextView createTextView(NativeComponentBundle bundle, Context context, String name) {
        return createTextComponent(bundle, context, name);
    }

    default NativePlacementView createPlacementView(NativeComponentBundle bundle, Context context, String name) {
        return createComponent(bundle, context, name);
    }

    default NativeComponentBundle createComponentBundle(NativeComponentBundle bundle, String name) {
        return createBundleComponent(bundle, name);
    }
}
