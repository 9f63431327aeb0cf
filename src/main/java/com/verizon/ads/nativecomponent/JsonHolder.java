/*
 * Extends the component registry built from a bundle with a JSONObject field that stays
 * reassignable after construction.
 */
package com.verizon.ads.nativecomponent;

import com.verizon.ads.nativeplacement.ComponentRegistry;
import com.verizon.ads.nativeplacement.NativeComponentBundle;

import org.json.JSONObject;

class JsonHolder extends ComponentRegistry {

    JSONObject json;

    JsonHolder(NativeComponentBundle bundle, JSONObject json) {
        super(bundle);
        this.json = json;
    }
}
