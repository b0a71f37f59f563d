// A stand-in for the AdMob banner listener: empty callbacks; the stand-in banner calls none of them.
package com.google.android.gms.ads;

/**
 * Lacks onAdFailedToLoad and onAdImpression, which AdMob's AdListener has.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
