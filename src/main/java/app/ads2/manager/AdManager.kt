/*
 * Loads and shows ads named by a config value that also serves as the AdCache key. loadAd starts
 * every slot's loader and caches the first arrival with one show. loadBanner adds request
 * callbacks and an optional show on arrival. showBannerAd and showAd consume the entry and ask its
 * loader to display the ad. Each path checks AdConfig.adsDisabled first.
 */
package app.ads2.manager

import android.app.Activity
import android.view.ViewGroup
import app.ads.loader.AdLoader
import app.ads.spec.AdSpec
import app.ads2.AdSizeFactory
import app.ads2.config.AdConfig
import app.ads2.core.AdRequestListener
import app.ads2.createAd
import app.common.ad.core.AdCache
import app.common.ad.core.CachedAd
import app.core.AdManager as App
import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.ads.AdSize
import com.library.ad.AdHost
import lib.ads.listener.AdListener
import org.json.JSONArray

/**
 * Loads, caches and shows the ads of a remote-config ad value (a JSON array of slots, see
 * [AdSpec]). A loaded ad is cached under that value for [CACHE_MS].
 */
object AdManager {
    /**
     * 60 × 60,000 ms = 3,600,000 ms, which is one hour.
     */
    private const val CACHE_MS = 60 * 60_000L

    /** The enabled slots of [config], highest priority first; null when it is no JSON array. */
    fun parseConfig(config: String): List<AdSpec>? = try {
        // Any parse error, including an element that is not an object, gives null rather than a
        // partial list.
        val array = JSONArray(config)
        (0 until array.length()).map { AdSpec.from(array.getJSONObject(it)) }
            .filter { it.enable && it.unitId.isNotBlank() }
            .sortedByDescending { it.ecpm }
    } catch (e: Exception) {
        null
    }

    fun isAdReady(adId: String): Boolean = AdCache.hasValidAd(adId)

    /** Requests every slot of [adId]; the first ad that arrives is cached. */
    @JvmOverloads
    fun loadAd(
        adId: String,
        size: AdSize = AdSize.BANNER,
        format: MaxAdFormat = MaxAdFormat.BANNER,
        adListener: AdListener? = null,
        onLoaded: (() -> Unit)? = null
    ) {
        // Nothing is requested while ads are off or while a usable ad is already cached.
        if (AdConfig.adsDisabled() || isAdReady(adId)) return
        // With the Application as context, MAX interstitial slots load nothing, since they need an
        // Activity.
        val context = AdHost.host ?: App.getAppContext()
        parseConfig(adId).orEmpty().mapNotNull { it.createAd(size, format) }.forEach { loader ->
            loader.listener = adListener
            loader.load(context) {
                // Only the first arrival is cached and reported; later ones are dropped while it
                // is still valid.
                if (!isAdReady(adId)) {
                    AdCache.put(CachedAd(adId, it, null, adListener, System.currentTimeMillis() + CACHE_MS, 1))
                    onLoaded?.invoke()
                }
            }
        }
    }

    /** Loads a banner; with a [container] (and not [preload]) it is shown there once loaded. */
    fun loadBanner(
        adId: String,
        size: AdSize?,
        format: MaxAdFormat = MaxAdFormat.BANNER,
        container: ViewGroup? = null,
        sizeConfig: AdSizeFactory.AdSizeConfig? = null,
        requestListener: AdRequestListener? = null,
        adListener: AdListener? = null,
        preload: Boolean = false
    ) {
        // Runs even when loadAd returns early.
        requestListener?.onStart()
        loadAd(adId, size ?: AdSize.BANNER, format, adListener) {
            // When an ad is already cached, loadAd returns without calling this, so nothing is
            // shown from here.
            if (container != null && !preload) {
                showBannerAd(adId, container, sizeConfig, requestListener, adListener)
            }
        }
    }

    fun preloadBanner(adId: String, format: MaxAdFormat = MaxAdFormat.BANNER) =
        loadBanner(adId, null, format, preload = true)

    /** Puts the cached banner of [adId] into [container], with the config's margins. */
    fun showBannerAd(
        adId: String,
        container: ViewGroup,
        sizeConfig: AdSizeFactory.AdSizeConfig?,
        requestListener: AdRequestListener?,
        adListener: AdListener?
    ): Boolean {
        val entry = AdCache.get(adId)
        val shown = !AdConfig.adsDisabled() && entry != null && entry.isAvailable() && run {
            // The show is counted before loader.show runs, so it is used up even when show returns
            // false. Entries that loadAd puts always hold an AdLoader.
            entry.consume(null, adListener)
            val loader = entry.ad as AdLoader<*>
            loader.listener = adListener ?: loader.listener
            loader.show(null, container)
        }
        // Margins are applied only after a successful show. For example, (16, 8) at density 2.75
        // gives 44 px at the sides and 22 px at top and bottom.
        if (shown && sizeConfig != null) {
            val density = container.resources.displayMetrics.density
            val (side, topBottom) = sizeConfig.margins
            container.setPadding((side * density).toInt(), (topBottom * density).toInt(), (side * density).toInt(), (topBottom * density).toInt())
        }
        requestListener?.onVisibilityChanged(shown)
        return shown
    }

    /** Shows the cached full-screen ad of [adId] over [activity] (or the ad host). */
    fun showAd(adId: String, activity: Activity? = null, listener: AdListener? = null): Boolean {
        if (AdConfig.adsDisabled()) return false
        val entry = AdCache.get(adId)?.takeIf { it.isAvailable() } ?: return false
        entry.consume(null, listener)
        val loader = entry.ad as AdLoader<*>
        loader.listener = listener ?: loader.listener
        // With no activity given, the ad host is used. The container is null, so only full-screen
        // loaders can show here.
        return loader.show(activity ?: AdHost.host, null)
    }
}
