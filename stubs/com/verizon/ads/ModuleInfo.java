// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

import android.content.Context;

import java.net.URI;
import java.net.URL;

/**
 * Describes a plug-in module. Modules override either initialize/prepare or
 * isSupported/onInitialize; both pairs are declared here and do nothing by default.
 */
public abstract class ModuleInfo {

    protected ModuleInfo(Context context, String id, String name, String version, String developer,
                         URI infoUri, URL infoUrl, int apiVersion) {
    }

    protected void initialize() {
    }

    protected boolean prepare() {
        return true;
    }

    protected boolean isSupported() {
        return true;
    }

    protected void onInitialize() {
    }
}
