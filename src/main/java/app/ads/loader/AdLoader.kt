package app.ads.loader

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import lib.ads.listener.AdListener

/** Loads and shows one ad unit of one network. */
abstract class AdLoader<T>(val unitId: String) {
    /** The slot's priority; the higher one is preferred. */
    var ecpm: Double = 0.0

    /** The loaded ad, null until the network serves one. */
    var ad: T? = null

    /** Told when the ad shows, is clicked and closes. */
    var listener: AdListener? = null

    /** Starts loading; [onLoaded] runs once an ad has arrived. */
    abstract fun load(context: Context, onLoaded: (AdLoader<T>) -> Unit)

    /** Shows the loaded ad: a banner in [container], a full-screen ad over [activity]. */
    abstract fun show(activity: Activity?, container: ViewGroup?): Boolean
}
