// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativeplacement;

/**
 * Marks a view made for a named placeholder of a native ad.
 */
public interface NativeComponent {
}
