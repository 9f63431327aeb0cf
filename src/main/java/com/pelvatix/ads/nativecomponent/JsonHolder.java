package com.pelvatix.ads.nativecomponent;

import com.pelvatix.ads.nativeplacement.ComponentRegistry;
import com.pelvatix.ads.nativeplacement.NativeComponentBundle;

import org.json.JSONObject;

class JsonHolder extends ComponentRegistry {

    /**
     * Not final, so the JSON can be replaced after construction.
     */
    JSONObject json;

    JsonHolder(NativeComponentBundle bundle, JSONObject json) {
        super(bundle);
        this.json = json;
    }
}
