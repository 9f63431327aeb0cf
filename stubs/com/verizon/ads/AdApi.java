// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

/**
 * Base of the placement API interfaces.
 */
public interface AdApi {
}
