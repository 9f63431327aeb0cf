// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

/**
 * Holds the adapter of an ad waiting to be shown.
 */
public interface AdHolder {
    Object getAdAdapter();
}
