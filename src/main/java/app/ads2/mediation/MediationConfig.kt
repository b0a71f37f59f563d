/*
 * Shared mutable mediation settings; flags is the same map that AppOpenAdManager.forcedConfig
 * returns.
 */
package app.ads2.mediation

/** Mediation settings: the provider name and per-network switches forced on or off ("am", "al"). */
object MediationConfig {
    @JvmField
    var provider: String = ""

    @JvmField
    val flags: MutableMap<String, Boolean> = mutableMapOf()
}
