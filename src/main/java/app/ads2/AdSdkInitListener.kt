/*
 * Receives AppLovin SDK initialization and only writes a debug log line under the tag AdUtil.
 */
package app.ads2

import app.ui.callbacks.logDebug
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

object AdSdkInitListener : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        logDebug("AdUtil", "AppLovin SDK initialized")
    }
}
