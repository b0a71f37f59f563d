package app.ads2.config

import app.ads2.AdSizeFactory

/** App-wide switches that turn ads off. */
object AdConfig {

    /** Answers true once today's ad clicks reach the limit (set by the Application). */
    @JvmField
    var limitCheck: () -> Boolean = { false }

    /** True while no ad may load or show: ads forbidden (premium) or the click limit reached. */
    @JvmField
    val adsDisabled: () -> Boolean = { AdSizeFactory.forbiddenAdProvider() || limitCheck() }
}
