package com.verizon.ads.nativeplacement;

import android.content.Context;
import android.view.View;

import com.verizon.ads.AdLogger;
import com.verizon.ads.support.visibility.ViewabilityWatcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ComponentRegistry maintains the mappings between named placeholders
 * on a Native Ad layout and the components created for them, and tracks
 * the viewability of the registered views.
 */
public class ComponentRegistry implements NativeComponentBundle {
    private static final AdLogger logger = AdLogger.getInstance(ComponentRegistry.class);

    /**
     * Back reference to owning Placement.  Null until a placement is
     * attached.
     */
    private WeakReference<MediaComponent> placementRef;

    /**
     * Reference to the containing bundle.
     */
    private final WeakReference<NativeComponentBundle> parentRef;

    /**
     * The registry or map of placeholder names to components.
     */
    private final Map<String, Object> components = new HashMap<>();

    /**
     * Viewability trackers keyed by placeholder name.
     */
    private final Map<String, ViewabilityWatcher> viewTrackers = new HashMap<>();

    /**
     * Set of ids that need to be tracked but whose view is not yet visible.
     */
    private final Set<String> viewIds = new HashSet<>();

    /**
     * Names of tracked views that are currently visible.
     */
    private final Set<String> visibleIds = new HashSet<>();

    /**
     * Whether view tracking is still active.
     */
    private boolean active;

    /**
     * Refresh interval.
     */
    private int refreshInterval;

    /**
     * Associates this registry with a Placement.
     *
     * @param placement A Placement associated with this registry.
     */
    protected void attachPlacement(final MediaComponent placement) {
        // Held weakly so the registry never keeps the placement alive; getPlacement may later
        // return null.
        placementRef = new WeakReference<>(placement);
        refreshInterval = placement.getRefreshInterval();
        // Ids are only added here, so attaching again re-adds ids that were already seen visible.
        viewIds.addAll(placement.getTrackedViewIds());
    }

    /**
     * Basic ComponentRegistry constructor.
     */
    ComponentRegistry() {
        parentRef = null;
        // A root registry has no parent and starts active.
        active = true;
    }

    /**
     * Constructor for child ComponentRegistry.
     */
    public ComponentRegistry(final NativeComponentBundle parent) {
        parentRef = new WeakReference<>(parent);
        if (parent instanceof ComponentRegistry) {
            // A child inherits the parent's released state. A parent that is not a registry leaves
            // this false, so the child never tracks views.
            active = ((ComponentRegistry) parent).active;
        }
        // The parent must already have a placement; a null placement fails inside attachPlacement.
        attachPlacement(parent.getPlacement());
    }

    /**
     * Releases the viewability trackers and stops further tracking.
     */
    void release() {
        // Trackers are stopped before the map is cleared, otherwise they would keep reporting to
        // this registry.
        for (ViewabilityWatcher tracker : viewTrackers.values()) {
            tracker.stopTracking();
        }
        viewTrackers.clear();
        // Later trackView calls become no-ops, so components cached after release are never
        // tracked.
        active = false;
    }

    void trackView(String key, View view) {
        if (!active) {  // If this ComponentRegistry has been released just bail.
            return;
        }
        ViewabilityCallback cb = new ViewabilityCallback(this, key);
        ViewabilityWatcher tracker = new ViewabilityWatcher(view, cb);
        // Uses the interval captured when the placement was attached, not the placement's current
        // value.
        tracker.setRefreshInterval(refreshInterval);
        tracker.startTracking();
        viewTrackers.put(key, tracker);
    }

    /**
     * Update the visibility state of the view registered under the key.
     *
     * @param key     The key as defined in the placeholder
     * @param visible True if the View associate with the key is currently visible.
     */
    void setVisible(final String key, final boolean visible) {
        if (visible) {
            // If no ids were required, onRequiredViewsVisible is never raised.
            if (viewIds.size() > 0) {
                viewIds.remove(key);
                // Raised once, when the last pending id is first seen. For {title, image}: title
                // visible leaves {image}; image visible leaves {} and notifies. The set then stays
                // empty, so it never fires again.
                if (viewIds.size() == 0) {  // All tracked views have now been visible.
                    MediaComponent placement = getPlacement();
                    if (placement != null) {
                        placement.onRequiredViewsVisible();
                    }
                }
            }
            visibleIds.add(key);
            // Reports visible on the step from no visible views to one.
            if (visibleIds.size() == 1) {
                MediaComponent placement = getPlacement();
                if (placement != null) {
                    placement.onVisibilityChanged(true);
                }
            }
        } else {
            visibleIds.remove(key);
            // Reports not visible once the last visible view is gone.
            if (visibleIds.size() == 0) {
                MediaComponent placement = getPlacement();
                if (placement != null) {
                    placement.onVisibilityChanged(false);
                }
            }
        }
    }

    @Override
    public MediaComponent getPlacement() {
        if (placementRef == null) {
            // Null until attachPlacement has run.
            return null;
        }
        return placementRef.get();
    }

    @Override
    public NativeComponentBundle getParent() {
        return (parentRef == null) ? null : parentRef.get();
    }

    /**
     * Return the ComponentProvider associated with the Placement for
     * this ComponentRegistry.
     *
     * @return A ComponentProvider instance, or null if this Bundle currently
     * has no Placement attached.
     */
    private ComponentProvider getPlacementAdapter() {
        MediaComponent placement = getPlacement();
        if (placement != null) {
            com.verizon.ads.Ad ad = placement.ad;
            if (ad != null) {
                // The ad's adapter must implement ComponentProvider, or this cast throws
                // ClassCastException.
                return (ComponentProvider) ad.getAdAdapter();
            }
        }
        return null;
    }

    /**
     * Convenience method for getting/creating an AdTextView.
     *
     * @param context Android Context.
     * @param name    A name used to access the component, see NativeAd layout.
     * @return An AdTextView or subclass, null if not available for name
     */
    public AdTextView getInlineView(final Context context,
                                    final String name) {
        return getOrCreate(context, name, AdTextView.class);
    }

    /**
     * Convenience method for getting/creating a NativePlacementView.
     *
     * @param context Android Context.
     * @param name    A name used to access the component, see NativeAd layout.
     * @return An NativePlacementView or subclass, null if not available for
     * name
     */
    public NativePlacementView getComponent(final Context context,
                                            final String name) {
        return getOrCreate(context, name, NativePlacementView.class);
    }

    /**
     * Retrieve the named object and if it is not in the local registry then
     * attempt to load it from the adapter. Notify the associated tracker if
     * the view is to be tracked.
     *
     * @param context   Android Context.
     * @param name      The placeholder name.
     * @param viewClass The class to use to filter the named object.
     * @param <T>       The Class that extends Object.
     * @return The object
     */
    <T> T getOrCreate(final Context context, final String name, Class<T> viewClass) {
        T result = null;

        Object object = getCached(name);
        // A cached entry of the wrong type is logged and null is returned. The entry is kept, not
        // replaced.
        if (viewClass.isInstance(object)) {
            result = viewClass.cast(object);
        } else if (object != null) {
            logger.e(String.format("Loaded component '%s' is not an instance of '%s'", name, viewClass.getSimpleName()));
        } else {
            ComponentProvider provider = getPlacementAdapter();

            // Without an adapter, or while views cannot be created, nothing is created or cached,
            // so a later call can retry.
            if (provider != null && MediaComponent.canCreateViews()) {
                // Only these three types can be created; any other class leaves object null.
                if (AdTextView.class.equals(viewClass)) {
                    object = provider.createTextView(this, context, name);
                } else if (NativePlacementView.class.equals(viewClass)) {
                    object = provider.createPlacementView(this, context, name);
                } else if (NativeComponentBundle.class.equals(viewClass)) {
                    object = provider.createComponentBundle(this, name);
                }
                // cacheComponent ignores null, so a failed creation is not remembered.
                cacheComponent(name, object);
                // Casting null yields null, so an unsupported type returns null.
                result = viewClass.cast(object);
            }
        }
        return result;
    }

    /**
     * Retrieve the named object from the 'registry'.
     *
     * @param name the key used to cache the object.
     * @return The cached object if present, null otherwise.
     */
    Object getCached(final String name) {
        return components.get(name);
    }

    /**
     * Given that an object is not in the registry add it.
     *
     * @param name   The key for the component.
     * @param object The component that was requested.
     */
    void cacheComponent(final String name, final Object object) {
        // The first object stored under a name wins; later ones are ignored, so each name is
        // tracked at most once.
        if (object != null && !components.containsKey(name)) {
            components.put(name, object);
            // Only views whose names are still pending viewability get a tracker.
            if (object instanceof View && viewIds.contains(name)) {
                trackView(name, (View) object);
            }
        }
    }
}
