// A stand-in for the AdMob SDK entry point: initialising and setting the request configuration do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing, as does setRequestConfiguration; AdMob starts its SDK here.
     */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
