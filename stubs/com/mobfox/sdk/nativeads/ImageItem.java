// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.nativeads;

import android.graphics.Bitmap;

/** An image asset of a native ad; type is e.g. "main" or "icon". */
public class ImageItem {
    public final String type;
    public final Bitmap img;

    public ImageItem(String type, Bitmap img) {
        this.type = type;
        this.img = img;
    }
}
