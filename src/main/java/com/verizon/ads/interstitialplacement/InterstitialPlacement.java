package com.verizon.ads.interstitialplacement;

import android.content.Context;

import com.verizon.ads.AdLogger;
import com.verizon.ads.ModuleInfo;

import java.net.URI;
import java.net.URL;

/**
 * Wrapper for ModuleInfo for this placement framework
 * module.
 */
public class InterstitialPlacement extends ModuleInfo {
    private static final AdLogger logger = AdLogger.getInstance(InterstitialPlacement.class);
    private static final URL url = null;
    private static final URI uri = null;

    /**
     * Constructor for the interstitial placement module
     *
     * @param context module context
     */
    public InterstitialPlacement(Context context) {
        // Null URI and URL are passed to ModuleInfo; the final argument is passed through
        // unchanged.
        super(context, "com.verizon.ads.interstitialplacement", "Interstitial Placement", "1.1.0-4d1c0aa", "Verizon", uri, url, 1);
    }

    @Override
    protected void initialize() {
        // Nothing to initialize
    }

    @Override
    protected boolean prepare() {
        // Always reports ready, because this module has nothing to prepare before use.
        return true;
    }
}
