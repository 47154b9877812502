// Stand-in for Crashlytics (com.crashlytics.android), a crash-report service: a plain stand-in
// that does nothing; only the members this app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
