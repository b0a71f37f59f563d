/*
 * Loads a MAX interstitial and shows it once; MaxListener keeps it in ad when it loads and
 * forwards its events.
 */
package app.ads.applovin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.loader.AdLoader
import com.applovin.mediation.ads.MaxInterstitialAd as MaxInterstitial

class MaxInterstitialAd(unitId: String) : AdLoader<MaxInterstitial>(unitId) {

    override fun load(context: Context, onLoaded: (AdLoader<MaxInterstitial>) -> Unit) {
        // MAX interstitials are made with an activity
        val activity = context as? Activity ?: return
        // Reached only when context is an Activity; with the Application as context, load returns
        // without requesting anything.
        val interstitial = MaxInterstitial(unitId, activity)
        interstitial.setListener(MaxListener(this) {
            ad = interstitial
            onLoaded(this)
        })
        interstitial.loadAd()
    }

    override fun show(activity: Activity?, container: ViewGroup?): Boolean {
        val interstitial = ad ?: return false
        // If MAX does not report the held ad ready, it is left in place and false is returned.
        if (!interstitial.isReady) return false
        interstitial.showAd()
        ad = null
        return true
    }
}
