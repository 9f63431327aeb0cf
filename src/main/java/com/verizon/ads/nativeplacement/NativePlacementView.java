package com.verizon.ads.nativeplacement;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An NativePlacementView provides a base for all Native UI Components.
 */
public abstract class NativePlacementView extends FrameLayout implements NativeComponent {
    /**
     * Required Constructor
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public NativePlacementView(final Context context) {
        // Subclasses can chain only to this constructor, so no attribute set or style reaches
        // FrameLayout.
        super(context);
    }
}
