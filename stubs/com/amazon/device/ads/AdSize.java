// Stand-in for the Amazon Mobile Ads SDK (not served): only the members this app calls.
package com.amazon.device.ads;

/** Banner sizes the app asks for. */
public final class AdSize {
    public static final AdSize SIZE_AUTO = new AdSize(-1, 50);
    public static final AdSize SIZE_728x90 = new AdSize(728, 90);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
