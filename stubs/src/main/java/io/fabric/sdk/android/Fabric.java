// Stand-in for Fabric (io.fabric.sdk.android), a crash-report service: a plain stand-in that does
// nothing; only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    /** Starts nothing: no crash reports are sent. */
    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
