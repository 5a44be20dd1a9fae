// Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served by a registry): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
