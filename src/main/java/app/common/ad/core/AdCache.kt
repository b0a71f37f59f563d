/*
 * A process-wide map of cached ads. put and get are synchronized on the object, and a put replaces
 * any entry under the same key.
 */
package app.common.ad.core

/** Loaded ads by key (the ad's remote-config value or unit id). */
object AdCache {
    private val entries = HashMap<String, CachedAd<*>>()

    @JvmStatic
    @Synchronized
    fun put(ad: CachedAd<*>) {
        entries[ad.key] = ad
    }

    @JvmStatic
    @Synchronized
    fun get(key: String): CachedAd<*>? = entries[key]

    /** True when an ad under [key] is cached, unexpired and not used up. */
    @JvmStatic
    fun hasValidAd(key: String): Boolean = get(key)?.isAvailable() == true
}
