// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.inlineplacement;

/**
 * An inline ad size in dips.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
