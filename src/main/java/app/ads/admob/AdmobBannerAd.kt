/*
 * Loads one AdMob banner and puts it in a container. load builds the AdView and keeps it in ad
 * only after AdMob reports a load. Open, click and close events go to the loader's listener, read
 * at event time, so a listener set later still hears them.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.loader.AdLoader
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdmobBannerAd(unitId: String, private val size: AdSize) : AdLoader<AdView>(unitId) {

    override fun load(context: Context, onLoaded: (AdLoader<AdView>) -> Unit) {
        val view = AdView(context)
        view.setAdUnitId(unitId)
        view.setAdSize(size)
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                ad = view
                onLoaded(this@AdmobBannerAd)
            }

            override fun onAdOpened() {
                listener?.onAdShow(unitId)
            }

            override fun onAdClicked() {
                listener?.onAdClick(unitId)
            }

            override fun onAdClosed() {
                listener?.onAdClose(unitId)
            }
        })
        view.loadAd(AdRequest.Builder().build())
    }

    /**
     * Returns false with no loaded view or no container. The view leaves any old parent first,
     * since Android will not add a view that already has one.
     */
    override fun show(activity: Activity?, container: ViewGroup?): Boolean {
        val view = ad ?: return false
        container ?: return false
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        return true
    }
}
