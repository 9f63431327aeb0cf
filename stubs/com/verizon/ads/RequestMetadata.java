// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

import java.util.List;

/**
 * Targeting data sent with an ad request. The stand-in sends no requests, so it keeps none.
 */
public class RequestMetadata {

    public static class Builder {
        public Builder setKeywords(List<String> keywords) {
            return this;
        }

        public RequestMetadata build() {
            return new RequestMetadata();
        }
    }
}
