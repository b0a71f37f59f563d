// A stand-in for the AdMob full-screen ad callback: empty callbacks.
package com.google.android.gms.ads;

/**
 * Lacks AdMob's onAdFailedToShowFullScreenContent and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
