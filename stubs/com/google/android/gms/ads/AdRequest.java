// Stand-in for Google Mobile Ads' AdRequest and its Builder (play-services-ads, not served by a registry): the stand-in
// banner targets nobody, so the network extras are accepted and not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
