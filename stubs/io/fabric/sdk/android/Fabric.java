// Stand-in for the Fabric SDK (not served; not the maker's code): only what this app uses.
// It starts nothing and sends nothing; it only logs locally.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    private final Kit[] kits;
    private final String appIdentifier;

    private Fabric(Kit[] kits, String appIdentifier) {
        this.kits = kits;
        this.appIdentifier = appIdentifier;
    }

    public static Fabric with(Context context, Kit... kits) {
        return with(new Builder(context).kits(kits).build());
    }

    /**
     * Unlike the real Fabric, which keeps the first instance it gets and returns that one on later
     * calls, this stub returns whichever instance is passed.
     */
    public static Fabric with(Fabric fabric) {
        Log.d(TAG, "with: " + fabric.kits.length + " kit(s), app " + fabric.appIdentifier);
        return fabric;
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];
        private String appIdentifier;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, appIdentifier != null ? appIdentifier : context.getPackageName());
        }
    }
}
