// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

/**
 * The state of one ad request. The stand-in carries none.
 */
public class AdSession {
}
