// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads.nativecomponent;

/**
 * The module that owns a ComponentFilter.
 */
interface ComponentHost {
}
