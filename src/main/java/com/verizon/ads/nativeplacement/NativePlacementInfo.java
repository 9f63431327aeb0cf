/*
 * Describes the native placement module to the module framework by passing a fixed name, display
 * name, version, developer and API level to ModuleInfo. The module always reports itself as
 * supported, and its initialization hook does nothing.
 */
package com.verizon.ads.nativeplacement;

import android.content.Context;

import com.verizon.ads.AdLogger;
import com.verizon.ads.ModuleInfo;

import java.net.URI;
import java.net.URL;

/**
 * The ModuleInfo for the Native Placement module.
 */

public class NativePlacementInfo extends ModuleInfo {
    private static final AdLogger logger = AdLogger.getInstance(NativePlacementInfo.class);
    private static final String MODULE_NAME = "com.verizon.ads.nativeplacement";
    private static final String MODULE_DISPLAY_NAME = "Native Placement";
    private static final int MODULE_API_VERSION = 1;
    private static final String MODULE_VERSION = "1.1.1-2248729";
    private static final String MODULE_DEVELOPER = "Verizon";
    /**
     * No info link is given: both the URI and the URL passed to the superclass are null.
     */
    private static final URI infoUri = null;
    private static final URL infoUrl = null;

    /**
     * Create the ModuleInfo object for native placement module.
     *
     * @param context The Context for this module.
     */
    public NativePlacementInfo(final Context context) {
        super(context, MODULE_NAME, MODULE_DISPLAY_NAME, MODULE_VERSION, MODULE_DEVELOPER,
              infoUri, infoUrl, MODULE_API_VERSION);
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void onInitialize() {
    }
}
