/*
 * Adapts MAX callbacks to a loader. A load runs the supplied onLoaded. Display, hide and click
 * reach the loader's listener with its unit id, read when each event happens.
 */
package app.ads.applovin

import app.ads.loader.AdLoader
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/** Hands MAX events on to the loader's listener; [onLoaded] runs when the ad has loaded. */
internal class MaxListener(
    private val loader: AdLoader<*>,
    private val onLoaded: () -> Unit
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = onLoaded()

    override fun onAdDisplayed(ad: MaxAd) {
        loader.listener?.onAdShow(loader.unitId)
    }

    override fun onAdHidden(ad: MaxAd) {
        loader.listener?.onAdClose(loader.unitId)
    }

    override fun onAdClicked(ad: MaxAd) {
        loader.listener?.onAdClick(loader.unitId)
    }

    /**
     * Failed loads and failed displays reach nobody, so neither onLoaded nor the listener is
     * called.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
