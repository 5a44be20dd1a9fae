package org.soldalio.newbible.ad;

import android.view.View;

public interface AdHolderListener {

    void onAdLoaded();

    void onAdFailedToLoad();

    /**
     * The banner's view, to be given a place in the screen.
     */
    void addView(View adView);
}
