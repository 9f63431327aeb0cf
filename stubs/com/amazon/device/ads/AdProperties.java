// Stand-in for the Amazon Mobile Ads SDK (not served): only the members this app calls.
package com.amazon.device.ads;

/** Properties of a loaded ad; the stand-in carries none. */
public class AdProperties {
}
