// Stand-in for Fabric's Kit base type (io.fabric.sdk.android, not served by a public registry).
package io.fabric.sdk.android;

public abstract class Kit<T> {
}
