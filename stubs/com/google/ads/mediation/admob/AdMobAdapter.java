// Stand-in for the AdMob mediation adapter (play-services-ads, not served by a registry): only its class names the "npa" extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
