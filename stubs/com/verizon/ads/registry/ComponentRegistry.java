// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.registry;

import com.verizon.ads.AdResult;
import com.verizon.ads.AdSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;

/**
 * The served components of a native ad (JSON). The stand-in serves none.
 */
public class ComponentRegistry {

    public interface ComponentsListener {
        void onComplete(AdResult adResult);
    }

    public static class ComponentConfig {
    }

    private final JSONObject componentsJson = new JSONObject();

    public static boolean isSessionSupported(AdSession session) {
        return false;
    }

    public String getVersion() {
        return null;
    }

    public JSONArray getComponentInfos() {
        return new JSONArray();
    }

    public JSONObject getComponentsJson() {
        return componentsJson;
    }

    /**
     * @return The info of componentId inside json, or null.
     */
    public JSONObject lookupComponentInfo(JSONObject json, String componentId, String type) {
        return json == null ? null : json.optJSONObject(componentId);
    }

    /**
     * Completes at once with no error: there is nothing to load.
     */
    public void loadComponents(boolean allowCache, int componentDefaultTtl, ComponentsListener listener) {
        listener.onComplete(null);
    }

    public void release() {
    }

    public Set<String> getComponentIds() {
        return Collections.emptySet();
    }

    /**
     * @return null: the session started.
     */
    public AdResult startSession(AdSession session) {
        return null;
    }

    public ComponentConfig getComponentConfig(String componentId) {
        return null;
    }
}
