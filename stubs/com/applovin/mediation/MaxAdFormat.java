// A stand-in for the AppLovin MAX ad formats.
package com.applovin.mediation;

public enum MaxAdFormat {
    /**
     * Only four formats here; MAX also has others, such as REWARDED and LEADER.
     */
    BANNER, MREC, INTERSTITIAL, APP_OPEN
}
