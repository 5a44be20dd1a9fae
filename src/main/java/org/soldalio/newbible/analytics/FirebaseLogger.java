/*
 * AnalyticsLogger backed by Firebase Analytics. Enum events are logged under their lowercased
 * constant name. Every path ends in the string overload, which replaces a null or empty name with
 * "empty_log" and a null bundle with an empty one before sending.
 */
package org.soldalio.newbible.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseLogger implements AnalyticsLogger {
    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseLogger(Context context) {
        // Obtain the FirebaseAnalytics instance.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    public void logEvent(String event, Bundle params) {
        if(event == null || event.isEmpty()) {
            event = "empty_log";
        }

        if(params == null) {
            params = new Bundle();
        }

        mFirebaseAnalytics.logEvent(event, params);
    }

    @Override
    public void logEvent(AnalyticsEvent event, Bundle params) {
        if(event != null) {
            // The enum name is lowercased, so a constant named OPEN_BOOK would be logged as
            // open_book. A null event goes through the empty-string path and ends up as empty_log.
            logEvent(event.name().toLowerCase(), params);
        } else {
            logEvent("", params);
        }
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        logEvent(event, null);
    }
}
