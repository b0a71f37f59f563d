/*
 * Holds a per-process app-open registration flag, false at each start, and exposes the mediation
 * debug overrides as the same map MediationConfig holds.
 */
package app.adlib.manager

import app.ads2.mediation.MediationConfig

object AppOpenAdManager {
    /** Set once an app-open ad has been registered for this process. */
    var registered = false

    /** Networks forced on or off for debugging, as set in [MediationConfig.flags]. */
    fun forcedConfig(): Map<String, Boolean> = MediationConfig.flags
}
