/*
 * Records AnalyticsEvent occurrences, either alone or with a Bundle of parameters.
 */
package org.soldalio.newbible.analytics;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(AnalyticsEvent event, Bundle params);

    void logEvent(AnalyticsEvent event);
}
