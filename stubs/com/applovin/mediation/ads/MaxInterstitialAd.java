// A stand-in for the AppLovin MAX interstitial: loading serves no ad, so it is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
    }

    /**
     * Always false, as loadAd does nothing; MAX reports true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
