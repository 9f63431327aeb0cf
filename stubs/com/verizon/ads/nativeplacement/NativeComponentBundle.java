// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativeplacement;

/**
 * A group of native components. ComponentRegistry implements getPlacement/getParent, and
 * NativeComponentManager calls them as getMediaComponent/getParentBundle.
 */
public interface NativeComponentBundle {
    MediaComponent getPlacement();

    NativeComponentBundle getParent();

    default MediaComponent getMediaComponent() {
        return getPlacement();
    }

    default NativeComponentBundle getParentBundle() {
        return getParent();
    }
}
