// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma;

/** Result code of a request. */
public enum ErrorCode {
    NO_ERROR, NO_AD_AVAILABLE
}
