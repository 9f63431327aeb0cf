// Stand-in for the Verizon Ads SDK (not served): the placeholder shown in place of a served ad.
package com.verizon.ads.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The placeholder ad: one solid-coloured shape and the word "Ad".
 */
public final class Placeholder {
    private static final int COLOR = 0xFFB0BEC5;

    private Placeholder() {
    }

    /**
     * The solid-coloured shape.
     */
    public static Drawable shape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(COLOR);
        return shape;
    }

    /**
     * The word "Ad" centred on the shape.
     */
    public static TextView banner(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackground(shape());
        return view;
    }
}
