/*
 * Keeps an optional native-ad placeholder and a last-update time; hideView hides the placeholder
 * and logs an analytics event.
 */
package org.soldalio.newbible.ad;

import android.view.View;
import android.widget.FrameLayout;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public class NativeAdsUnifiedImpl {
    private long lastTimerUpdate;
    private FrameLayout adPlaceholder;
    private String LOG_TAG = "UPDATE_ADS";



    public void hideView()
    {
        // Nothing happens while no placeholder is set, and errors while hiding it are swallowed.
        if (adPlaceholder == null) return;
        try
        {
            adPlaceholder.setVisibility(View.GONE);
            AnalyticsModule.logger().logEvent(AnalyticsEvent.N_AD_HIDE);
        }
        catch (Exception e)
        {

        }
    }

    public void clearLastTimerUpdate() {
        // A value of 0 resets the stored update time.
        this.lastTimerUpdate = 0;
    }
}
