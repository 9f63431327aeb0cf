/*
 * Accepts an ad session for the native component module only when the component registry reports
 * that session as supported; the stored host is never consulted.
 */
package com.verizon.ads.nativecomponent;

import com.verizon.ads.AdFilter;
import com.verizon.ads.AdSession;
import com.verizon.ads.registry.ComponentRegistry;

/**
 * Filters usage of the the native component module
 */
class ComponentFilter implements AdFilter {
    final ComponentHost owner;

    ComponentFilter(final ComponentHost owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(final AdSession session) {
        return ComponentRegistry.isSessionSupported(session);
    }
}
