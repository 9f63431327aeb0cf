// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

/**
 * A loaded ad: holds the adapter that makes its views.
 */
public class Ad {
    private final Object adAdapter;

    public Ad(Object adAdapter) {
        this.adAdapter = adAdapter;
    }

    public Object getAdAdapter() {
        return adAdapter;
    }
}
