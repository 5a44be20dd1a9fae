package org.soldalio.newbible.ad;

import android.content.Context;

/**
 * One banner ad shown with the activity: createAd, then initAD; show, hide, pause, resume and destroy
 * follow the activity.
 */
public interface AdHolder {

    void createAd(Context context);

    void rebuildRequest();

    void showAdView();

    void hideAdView();

    void destroyAd();

    void pauseAd();

    void resumeAd();

    void initAD(AdHolderListener listener);
}
