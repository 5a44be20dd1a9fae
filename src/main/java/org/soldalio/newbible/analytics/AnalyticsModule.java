/*
 * Static holder for the app's AnalyticsLogger: init builds a FirebaseLogger, and logger returns
 * null until init has run.
 */
package org.soldalio.newbible.analytics;

import android.content.Context;

public class AnalyticsModule {
    private static AnalyticsLogger logger;

    private AnalyticsModule() {
    }

    public static void init(Context context) {
        AnalyticsModule.logger = new FirebaseLogger(context);
    }

    public static AnalyticsLogger logger() {
        return logger;
    }
}
