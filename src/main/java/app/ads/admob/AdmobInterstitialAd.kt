/*
 * Loads one AdMob interstitial and shows it once over an activity. load keeps the ad when it
 * arrives. show attaches a callback that forwards show, click and dismiss to the listener, then
 * shows the ad and drops it.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.loader.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitialAd(unitId: String) : AdLoader<InterstitialAd>(unitId) {

    override fun load(context: Context, onLoaded: (AdLoader<InterstitialAd>) -> Unit) {
        InterstitialAd.load(context, unitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) {
                ad = loaded
                onLoaded(this@AdmobInterstitialAd)
            }
        })
    }

    override fun show(activity: Activity?, container: ViewGroup?): Boolean {
        val interstitial = ad ?: return false
        // Without an activity nothing is shown, and the loaded ad is kept for a later call.
        activity ?: return false
        interstitial.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                listener?.onAdShow(unitId)
            }

            override fun onAdClicked() {
                listener?.onAdClick(unitId)
            }

            override fun onAdDismissedFullScreenContent() {
                listener?.onAdClose(unitId)
            }
        })
        interstitial.show(activity)
        // Clearing ad makes the next show return false until load runs again, so each interstitial
        // shows once.
        ad = null
        return true
    }
}
