/*
 * Logs one analytics event per result of a billing screen opened by the guide; count 2 with result
 * Buy gives Iap_MainGuide2_Buy.
 */
package app.billing

import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsLogger

/** Logs how the billing screen opened by the launch guide ended, e.g. "Iap_MainGuide1_Cancel". */
class GuideResultCallback(private val toolbar: Toolbar, private val count: Int) : (String) -> Unit {
    override fun invoke(result: String) {
        AnalyticsLogger.logEvent("Iap_MainGuide${count}_$result")
    }
}
