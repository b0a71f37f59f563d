/*
 * Loads an AppLovin MAX banner or MREC view and puts it into a container; MaxListener passes its
 * events on.
 */
package app.ads.applovin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.loader.AdLoader
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView

class MaxBannerAd(unitId: String, private val isMrec: Boolean) : AdLoader<MaxAdView>(unitId) {

    override fun load(context: Context, onLoaded: (AdLoader<MaxAdView>) -> Unit) {
        // isMrec true asks MAX for a medium-rectangle view; false asks for a standard banner.
        val view = MaxAdView(unitId, if (isMrec) MaxAdFormat.MREC else MaxAdFormat.BANNER, context)
        view.setListener(MaxListener(this) {
            ad = view
            onLoaded(this)
        })
        view.loadAd()
    }

    override fun show(activity: Activity?, container: ViewGroup?): Boolean {
        // Detaching the view from an old parent first lets the same view move between containers.
        val view = ad ?: return false
        container ?: return false
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        return true
    }
}
