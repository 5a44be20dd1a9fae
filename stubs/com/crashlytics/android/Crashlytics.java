// Stand-in for the Crashlytics kit (com.crashlytics.android, not served by a public registry):
// a plain Kit that Fabric.with accepts; no crash is reported anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
