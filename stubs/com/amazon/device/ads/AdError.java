// Stand-in for the Amazon Mobile Ads SDK (not served): only the members this app calls.
package com.amazon.device.ads;

/** Why a load failed. */
public class AdError {
    public enum ErrorCode { NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, REQUEST_ERROR }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
