/*
 * Manages one banner AdView. createAd builds the view, picks its size from the device and
 * orientation, installs a listener and builds the request. initAD then loads the ad and hands the
 * view to the caller's listener to be placed. Every other method returns without action while no
 * view exists, that is, before createAd or after destroyAd. rebuildRequest replaces the request
 * used by the next load.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class AdHolderImpl implements AdHolder {

    private AdHolderListener adListener;
    private AdView adView;
    private AdRequest adRequest;

    @Override
    public void createAd(Context context) {
        adView = new AdView(context);
        // Tablets always get LEADERBOARD. Phones get SMART_BANNER in portrait and BANNER in
        // landscape.
        AdSize adSize = AdSize.SMART_BANNER;
        if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adSize = AdSize.BANNER;
        }
        // Errors while setting the size or unit id are swallowed, so the listener and request are
        // still set up.
        try {
            adView.setAdSize(ScreenUtil.getInstance().isTablet() ? AdSize.LEADERBOARD : adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        } catch (Exception e) {
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // The error code is logged to analytics before the caller's listener is told about
                // the failure.
                Bundle payload = new Bundle();
                payload.putInt("error_code", errorCode);

                AnalyticsModule.logger().logEvent(AnalyticsEvent.AD_LOAD_ERROR, payload);
                if (adListener != null) {
                    adListener.onAdFailedToLoad();
                }
            }
        });

        rebuildRequest();

    }

    @Override
    public void rebuildRequest() {
        Bundle extras = new Bundle();
        extras.putString("npa", Settings.getInstance().getNonPersonalizedAdsStr());
        this.adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

    }

    @Override
    public void showAdView() {
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdView() {
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.GONE);
    }

    @Override
    public void destroyAd() {
        if (adView == null) {
            return;
        }
        adView.destroy();
        // Clearing the field turns later calls into no-ops until createAd runs again.
        adView = null;
    }

    @Override
    public void pauseAd() {
        if (adView == null) {
            return;
        }
        adView.pause();

    }

    @Override
    public void resumeAd() {
        if (adView == null) {
            return;
        }
        // A hidden banner stays paused when resumeAd is called.
        if (adView.getVisibility() == View.VISIBLE)
            adView.resume();
    }

    @Override
    public void initAD(AdHolderListener listener) {
        if (adView == null) {
            return;
        }

        // The listener is stored before loading, so callbacks from this load reach it.
        this.adListener = listener;


        try {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.AD_DO_LOAD);
            adView.loadAd(this.adRequest);
        } catch (Exception e) {
            // If loadAd throws, the listener hears of it as a load failure.
            if (listener != null) {
                listener.onAdFailedToLoad();
            }
        }

        // The view is handed over whether or not loading succeeded, so the caller places it even
        // after a failure.
        if (listener != null) {
            listener.addView(adView);
        }
    }
}
