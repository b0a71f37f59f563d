/*
 * Loads an AdMob app-open ad into AdCache under key when an activity starts, and shows it when the
 * whole process comes back to the foreground. onActivityStarted records the current activity and
 * starts at most one load. The process ON_START observer reads that activity and the cache, then
 * launches showAppOpenAdCoroutine. Both paths need ads enabled and more than interval ms since the
 * last showing, which fullScreenCallback stamps when an ad appears.
 */
package com.library.ad.admob

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.admob.showAppOpenAdCoroutine
import app.ads2.config.AdConfig
import app.common.ad.core.AdCache
import app.common.ad.core.CachedAd
import app.common.lifecycle.ActivityLifecycleAdapter
import app.ratedialog.launchCoroutine
import app.ui.callbacks.Preference
import app.ui.callbacks.logDebug
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps one AdMob app-open ad loaded and cached, and shows it when the app comes back to the
 * foreground, at most once per [interval] ms; a cached ad is kept [cacheMs] ms. [coverDrawable]
 * covers the screen while the ad opens; activities in [exclude] never show it.
 */
class AdmobOpenAd(
    val coverDrawable: Drawable,
    val key: String,
    private val interval: Long,
    private val cacheMs: Long,
    val exclude: Array<Class<*>>
) : ActivityLifecycleAdapter() {

    var isShowing = false
    private var loading = false
    private var activity: Activity? = null
    /**
     * Starts at 0, so the first interval check passes. With interval 3 600 000, for example, a
     * showing stamped at t blocks loads and shows until just after t + 3 600 000.
     */
    private var admobOpenAdShownTime by Preference(0L)

    val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            admobOpenAdShownTime = System.currentTimeMillis()
        }

        // The cover drawable's callback is the view it is attached to. When that view is a
        // FrameLayout, clearing its foreground takes the cover off once the ad closes.
        override fun onAdDismissedFullScreenContent() {
            (coverDrawable.callback as? FrameLayout)?.foreground = null
        }
    }

    private fun isIntervalElapsed() = System.currentTimeMillis() - admobOpenAdShownTime > interval

    init {
        // ProcessLifecycleOwner sends ON_START once, when the app's first activity starts after
        // all of them had stopped, not for every activity start.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START && !AdConfig.adsDisabled() && !isShowing &&
                AdCache.hasValidAd(key) && isIntervalElapsed()
            ) {
                // A show happens only when the activity recorded by onActivityStarted is a
                // FragmentActivity, since launchCoroutine is called on it; otherwise this return
                // to the foreground passes without an ad.
                val current = activity as? FragmentActivity ?: return@LifecycleEventObserver
                current.launchCoroutine { showAppOpenAdCoroutine(this@AdmobOpenAd, current) }
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        this.activity = activity
        // A load is skipped when a valid ad is already cached or a request is under way, so at
        // most one request runs. It is also skipped while the interval has not yet passed.
        if (AdConfig.adsDisabled() || AdCache.hasValidAd(key) || loading || !isIntervalElapsed()) return
        logDebug("MyAdLoader", "AdmobOpenAd 加载开屏广告 id:$key")
        loading = true
        AppOpenAd.load(activity, key, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loading = false
                // The expiry stamp is load time plus cacheMs: a load at t with cacheMs 14 400 000
                // is stamped t + 14 400 000, four hours later.
                AdCache.put(CachedAd(key, ad, null, null, System.currentTimeMillis() + cacheMs, 1))
            }
        })
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps an activity recorded after this one from being cleared, while
        // the field stops holding an activity once it is destroyed.
        if (this.activity === activity) this.activity = null
    }
}
