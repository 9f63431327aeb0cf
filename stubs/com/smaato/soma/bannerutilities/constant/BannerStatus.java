// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma.bannerutilities.constant;

/** Status of a received banner. */
public enum BannerStatus {
    SUCCESS, ERROR
}
