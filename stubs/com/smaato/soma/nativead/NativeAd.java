// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.ReceivedBannerInterface;

/**
 * Native ad that fills the views given to it. With publisher and adspace ids set, loadAd puts a
 * placeholder (title "Ad", a solid-colour main image) into those views and reports NO_ERROR;
 * without them it reports NO_AD_AVAILABLE. Callbacks run on the main thread.
 */
public class NativeAd implements AdDownloaderInterface {
    private final AdSettings adSettings = new AdSettings();
    private AdListenerInterface listener;
    private Button callToActionButton;
    private ImageView mainImageView;
    private ImageView iconImageView;
    private TextView titleView;
    private TextView textView;

    public NativeAd(Context context) {
    }

    public void setCallToActionButton(Button button) {
        callToActionButton = button;
    }

    public void setMainImageView(ImageView view) {
        mainImageView = view;
    }

    public void setIconImageView(ImageView view) {
        iconImageView = view;
    }

    public void setTitleView(TextView view) {
        titleView = view;
    }

    public void setTextView(TextView view) {
        textView = view;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setAdListener(AdListenerInterface listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ReceivedBannerInterface result = adSettings.result();
                if (adSettings.hasIds()) {
                    if (titleView != null) titleView.setText("Ad");
                    if (textView != null) textView.setText("");
                    if (callToActionButton != null) callToActionButton.setText("");
                    if (mainImageView != null) mainImageView.setBackgroundColor(Color.LTGRAY);
                }
                if (listener != null) listener.onReceiveAd(NativeAd.this, result);
            }
        });
    }

    /** Called by the app once the ad's views are shown (obfuscated name kept: its public name is unknown); the stand-in has nothing to do. */
    public void e() {
    }
}
