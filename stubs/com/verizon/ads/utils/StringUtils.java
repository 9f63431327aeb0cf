// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
