// A stand-in for the AdMob interstitial load callback.
package com.google.android.gms.ads.interstitial;

/**
 * Lacks onAdFailedToLoad, which AdMob's callback inherits.
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
