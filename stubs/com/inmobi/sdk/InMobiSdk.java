// Stand-in for the InMobi SDK (served, but it fails bytecode verification under Robolectric here): only
// the members this app calls. Not InMobi's code; written from the app's calls alone.
package com.inmobi.sdk;

import android.content.Context;
import org.json.JSONObject;

/** SDK set-up: a non-empty account id given to init lets the stand-in's ads load. */
public final class InMobiSdk {

    /** How much the SDK logs; the stand-in logs nothing. */
    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    private static String accountId = "";

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject) {
        InMobiSdk.accountId = accountId == null ? "" : accountId;
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    /** True once init has had a non-empty account id; read by the stand-in's ads. */
    public static boolean isSDKInitialized() {
        return !accountId.isEmpty();
    }
}
