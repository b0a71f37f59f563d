/*
 * Reads the billing guide's remote switches, and keeps its show count and last show time through
 * Preference.
 */
package app.billing

import app.ui.callbacks.Preference
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * When the billing screen is offered at launch: the remote "fun_billing_guide" config, and how
 * often and when it was last offered.
 */
object BillingGuide {
    /**
     * These defaults match the fallbacks used for single absent keys in config.
     */
    class Config(val enabled: Boolean = true, val maxTimes: Int = 3, val intervalDays: Int = 2)

    /** Read anew on each call, so a fetched remote value counts; bad or missing JSON gives the defaults. */
    val config: Config
        get() = try {
            // Each absent key falls back on its own; for example, {"maxTimes":5} gives enabled
            // true, maxTimes 5 and intervalDays 2.
            val json = JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_billing_guide"))
            Config(json.optBoolean("enabled", true), json.optInt("maxTimes", 3), json.optInt("intervalDays", 2))
        } catch (e: Exception) {
            Config()
        }

    var guideCount by Preference(0)
    var lastGuideTime by Preference(0L)

    /** The guide count when this process started: a larger guideCount means this launch already guided. */
    val launchGuideCount = guideCount
}
