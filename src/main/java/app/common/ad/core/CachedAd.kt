/*
 * A cache entry with an expiry time and a remaining show count.
 */
package app.common.ad.core

import lib.ads.listener.AdListener

/**
 * A loaded ad kept under [key] until [expireAt] (epoch millis), good for [times] shows.
 * [placement] and [listener] record who took it last.
 */
class CachedAd<T>(
    val key: String,
    val ad: T,
    var placement: String?,
    var listener: AdListener?,
    val expireAt: Long,
    var times: Int
) {
    /**
     * Both conditions must hold. For example, times 1 with expireAt in the future is available;
     * after one consume, times is 0 and it is not.
     */
    fun isAvailable(): Boolean = times > 0 && System.currentTimeMillis() < expireAt

    /** Takes one show from the entry. */
    fun consume(placement: String?, listener: AdListener?) {
        this.placement = placement
        this.listener = listener
        times--
    }
}
