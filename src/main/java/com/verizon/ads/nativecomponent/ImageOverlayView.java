/*
 * A placement view that stacks bitmaps as child ImageViews, each added with its own fixed width
 * and height.
 */
package com.verizon.ads.nativecomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.verizon.ads.nativeplacement.NativePlacementView;

class ImageOverlayView extends NativePlacementView {

    ImageOverlayView(Context context) {
        super(context);
    }

    void addImage(final Bitmap bitmap, int width, int height) {
        // A null bitmap adds nothing, so callers need not check before calling.
        if (bitmap == null) {
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        addView(imageView, lp);
    }
}
