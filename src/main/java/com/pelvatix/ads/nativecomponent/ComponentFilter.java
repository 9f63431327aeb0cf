package com.pelvatix.ads.nativecomponent;

import com.pelvatix.ads.AdFilter;
import com.pelvatix.ads.AdSession;
import com.pelvatix.ads.registry.ComponentRegistry;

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
        // Acceptance depends only on the registry's session support check; the owner is not
        // consulted.
        return ComponentRegistry.isSessionSupported(session);
    }
}
