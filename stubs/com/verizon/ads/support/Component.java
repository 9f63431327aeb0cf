// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.support;

/**
 * Marks an object made by a module for an ad.
 */
public interface Component {
}
