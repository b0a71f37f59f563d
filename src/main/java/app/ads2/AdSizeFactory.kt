/*
 * Works out an AdMob banner size: the given width, or else the screen width less both side
 * margins, always with automatic height. For example, a 411 dp screen with margins (16, 8) gives
 * 379 dp. It also holds the premium switch that AdConfig reads.
 */
package app.ads2

import app.ui.callbacks.getScreenWidthDp
import com.google.android.gms.ads.AdSize

object AdSizeFactory {

    /** Answers true while ads must not be shown at all (set by the main screen). */
    @JvmField
    var forbiddenAdProvider: () -> Boolean = { false }

    /** Banner margins in dp: first = start/end, second = top/bottom. */
    data class AdSizeConfig(val margins: Pair<Int, Int>)

    /**
     * A banner as wide as [widthDp], or without it as the screen less the side margins, with the
     * height the ad needs.
     */
    @JvmStatic
    fun create(config: AdSizeConfig, widthDp: Int?): AdSize =
        AdSize(widthDp ?: (getScreenWidthDp() - config.margins.first * 2), AdSize.AUTO_HEIGHT)
}
