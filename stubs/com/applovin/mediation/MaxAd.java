// A stand-in for the AppLovin MAX ad handle.
package com.applovin.mediation;

/**
 * Declares no methods, unlike MAX's MaxAd, which has getters such as getAdUnitId.
 */
public interface MaxAd {
}
