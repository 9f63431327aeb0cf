package com.verizon.ads.inlineplacement;

import android.content.Context;

import com.verizon.ads.ModuleInfo;

import java.net.URI;
import java.net.URL;

/**
 * Wrapper for ModuleInfo for this placement framework
 * module.
 */
public class InlinePlacement extends ModuleInfo {

    private static final URL url = null;
    private static final URI uri = null;

    /**
     * Constructor for the inline placement module
     *
     * @param context module context
     */
    public InlinePlacement(Context context) {
        // Null URI and URL are passed to ModuleInfo; the final argument is passed through
        // unchanged.
        super(context, "com.verizon.ads.inlineplacement", "Inline Placement", "1.1.0-190afa6", "Verizon", uri, url, 1);
    }

    @Override
    protected void initialize() {
        // Nothing to initialize
    }

    @Override
    protected boolean prepare() {
        // Always reports ready, because this module has nothing to prepare.
        return true;
    }
}
