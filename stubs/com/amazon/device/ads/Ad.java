// Stand-in for the Amazon Mobile Ads SDK (not served): only the members this app calls.
package com.amazon.device.ads;

/** An ad as handed to AdListener callbacks; the stand-in's only Ad is AdLayout. */
public interface Ad {
}
