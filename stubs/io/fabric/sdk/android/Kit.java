// Stand-in for the Fabric SDK (not served; not the maker's code): only what this app uses.
package io.fabric.sdk.android;

/** A component handed to {@link Fabric#with}; here it only has to be passed around. */
public abstract class Kit {
}
