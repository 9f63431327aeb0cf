// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A placeholder native ad: title "Ad" and, once loadImages runs, a solid-colour main image. */
public class NativeAd {

    /** Told when loadImages has filled the images. */
    public interface ImagesLoadedListener {
        void onImagesLoaded(NativeAd ad);
    }

    private final List<TextItem> texts = Arrays.asList(new TextItem("title", "Ad"), new TextItem("desc", ""), new TextItem("ctatext", ""));
    private final List<ImageItem> images = new ArrayList<>();

    public List<TextItem> getTexts() {
        return texts;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void loadImages(Context context, final ImagesLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (images.isEmpty()) {
                    Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.LTGRAY);
                    images.add(new ImageItem("main", bitmap));
                }
                listener.onImagesLoaded(NativeAd.this);
            }
        });
    }

    public void fireTrackers(Context context) {
    }
}
