/*
 * Forwards config parsing and banner loading to app.ads2.manager.AdManager without adding logic.
 */
package app.adlib.manager

import android.view.ViewGroup
import app.ads2.AdSizeFactory
import com.google.android.gms.ads.AdSize
import lib.ads.listener.AdListener

/** The main screen's names for [app.ads2.manager.AdManager]. */
object AdManager {
    /**
     * Returns null for a value that is not a JSON array, and drops disabled slots and slots
     * without a unit id.
     */
    fun findAdIds(config: String) = app.ads2.manager.AdManager.parseConfig(config)

    fun loadBanner(
        adId: String,
        size: AdSize?,
        container: ViewGroup,
        sizeConfig: AdSizeFactory.AdSizeConfig,
        clickTracker: AdListener,
        preload: Boolean
    ) = app.ads2.manager.AdManager.loadBanner(
        adId, size, container = container, sizeConfig = sizeConfig, adListener = clickTracker, preload = preload
    )
}
