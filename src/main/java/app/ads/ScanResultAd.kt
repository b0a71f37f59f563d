/*
 * Decides whether and how ads appear on the scan result screen. Ad unit values come from Firebase
 * Remote Config. The top banner loads as an MREC unless the user is premium or past the daily
 * click limits. The back interstitial is shown behind a two-second blocking dialog. The time of
 * the last interstitial is persisted through a Preference delegate and holds back the next one
 * until showInterval has passed, and callers learn through the callback whether one was requested.
 */
package app.ads

import android.app.ProgressDialog
import app.ads.config.AdBlacklist
import app.ads.config.AdDayClickLimiter
import androidx.fragment.app.FragmentActivity
import app.ads2.AdSizeFactory.AdSizeConfig
import app.ads2.manager.AdManager
import app.ads2.AdSizeFactory
import app.core.base.isDebug
import app.ratedialog.getString
import app.ui.callbacks.Preference
import app.ui.callbacks.getScreenWidthDp
import app.ui.callbacks.lazyInit
import billing.ui.BillingRepository
import com.applovin.mediation.MaxAdFormat
import com.betteridea.barcode.qrcode.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

object ScanResultAd {

    /**
     * Persisted epoch millis of the last back interstitial; it starts at 0, so the first interval
     * check always passes.
     */
    private var showScanResultInterstitialAdTime by Preference(0L)
    var lastShowTime: Long by ::showScanResultInterstitialAdTime
    /**
     * In release builds this is 2 * 60 * 60_000 = 7,200,000 ms (two hours); in debug builds it is
     * zero, so every ready ad can show.
     */
    val showInterval =
        if (isDebug()) 0L else 2 * 60 * 60_000L

    @JvmField
    val adSizeConfig = AdSizeConfig(0 to 1)
    val adListener by lazyInit {
        app.ads.ScanResultAdListener()
    }

    fun getTopAdId() = FirebaseRemoteConfig.getInstance()
        .getString("ad_scan_result_top")

    fun getBackAdId() = FirebaseRemoteConfig.getInstance()
        .getString("ad_scan_result_back")

    /** The back interstitial's ad value, as the result screen preloads it. */
    fun extraPlacement() = getBackAdId()

    fun interstitialPlacement() = FirebaseRemoteConfig.getInstance()
        .getString("ad_scan_result_interstitial")


    fun loadTopBanner() {
        if (BillingRepository.isPremium()) return
        // The remote rule can stop banners for users past its click threshold
        val maxClicks = AdBlacklist.config?.optInt("clicks", 20) ?: 20
        // With no config, maxClicks is 20 and the action comparison is null == 2, which is false,
        // so this rule never blocks.
        if ((AdDayClickLimiter.clickCount() >= maxClicks) && AdBlacklist.config?.optInt("action", 0) == 2) return
        if (AdDayClickLimiter.clickCount() >= AdDayClickLimiter.noAdLimit) return
        val maxHeight = ScanResultAd.adSizeConfig.margins.second
        // Width is the screen width minus (margins.second + 10) on each side; if margins.second
        // were 1 on a 360 dp screen, that gives 360 - 22 = 338 dp.
        AdManager.loadBanner(getTopAdId(), AdSizeFactory.create(ScanResultAd.adSizeConfig, getScreenWidthDp() - (maxHeight + 10) * 2), MaxAdFormat.MREC)
    }

    /** The main screen's name for [loadTopBanner]. */
    fun preload() = loadTopBanner()

    @JvmField
    var showContinuation: Continuation<Boolean>? = null

    fun release() {
        showContinuation = null
    }

    suspend fun showBack(ctx: FragmentActivity, cb: (Boolean) -> Unit) {
        // Readiness and the interval are both checked before the premium test, so the debug log
        // reflects them even for premium users.
        val hasBackInterstitial = AdManager.isAdReady(getBackAdId()) &&
            System.currentTimeMillis() - lastShowTime >= showInterval
        app.ui.callbacks.logDebug("ScanResultAd", "hasBackInterstitial=$hasBackInterstitial ${getBackAdId()}")
        if (!BillingRepository.isPremium() && hasBackInterstitial) {
            ProgressDialog(ctx).run {
                setMessage(getString(R.string.load_ads))
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                show()
                // Because the dismiss is in finally, the dialog closes even if the coroutine is
                // cancelled during the wait; the cancellation then propagates and cb is not
                // called.
                try { delay(2000) } finally { dismiss() }
            }
            AdManager.showAd(getBackAdId(), ctx, listener = adListener)
            // The timestamp is taken when showAd returns, not when the ad is closed.
            showScanResultInterstitialAdTime = System.currentTimeMillis()
            delay(500)
            // True only when an interstitial was requested; premium users, a missing ad, or one
            // within showInterval of the last show get false.
            cb.invoke(true)
        } else {
            cb.invoke(false)
        }
    }
}
