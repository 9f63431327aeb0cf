// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma;

/** Banner sizes; the app asks only for XXLARGE (320x50). */
public enum AdDimension {
    XXLARGE(50);

    final int heightDp;

    AdDimension(int heightDp) {
        this.heightDp = heightDp;
    }
}
