// Stand-in for the Verizon Ads SDK (not served): only the members this app calls.
package com.verizon.ads;

/**
 * Why a request or an ad failed.
 */
public class AdResult {
    private final String description;

    public AdResult(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdResult{" + description + "}";
    }
}
