/* Stand-in for Fabric's kit base class (a crash-reporting service, not served here). */
package io.fabric.sdk.android;

public abstract class Kit {
}
