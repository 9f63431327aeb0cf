// Stand-in for the InMobi SDK (served, but it fails bytecode verification under Robolectric here): only
// the members this app calls. Not InMobi's code; written from the app's calls alone.
package com.inmobi.ads;

/** Why a request failed. */
public final class InMobiAdRequestStatus {
    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
