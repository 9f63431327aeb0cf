// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

/**
 * Decides whether a module handles an ad session.
 */
public interface AdFilter {
    boolean accepts(AdSession session);
}
