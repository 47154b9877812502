// Stand-in for Fabric (io.fabric.sdk.android), a crash-report service: a plain stand-in that does
// nothing; only the members this app calls.
package io.fabric.sdk.android;

/** A service that Fabric.with starts. */
public abstract class Kit {
}
