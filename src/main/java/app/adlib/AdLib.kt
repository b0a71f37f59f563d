/*
 * Forwards the ads-off check as a Supplier, and banner sizing, to app.ads2; nothing is kept here.
 */
package app.adlib

import app.ads2.AdSizeFactory
import app.ads2.config.AdConfig
import java.util.function.Supplier

/** The ad library's switch and banner size under the names the main screen uses. */
object AdLib {
    /** True while ads are off (see [AdConfig.adsDisabled]). */
    val adsRemoved = Supplier { AdConfig.adsDisabled() }

    fun createAdSize(config: AdSizeFactory.AdSizeConfig, widthDp: Int?) = AdSizeFactory.create(config, widthDp)
}
