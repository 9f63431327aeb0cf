package com.verizon.ads.nativeplacement;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * AdTextView is a text view that is exported as a native component.
 */
public class AdTextView extends AppCompatTextView implements NativeComponent {

    /**
     * Basic Constructor for AdTextView.
     * @param context Android Context.
     */
    public AdTextView(Context context) {
        // Only the Context constructor exists, so this view cannot be inflated from an XML layout.
        super(context);
    }
}
