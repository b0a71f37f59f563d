/*
 * Shows an app-open ad after a 500 ms pause. During the pause the window is covered with the ad's
 * drawable and touches are blocked. It then takes the cached entry for the ad's key, consumes it
 * if available and shows it with the ad's full-screen callback.
 */
package app.ads.admob

import android.app.Activity
import android.widget.FrameLayout
import app.common.ad.core.AdCache
import app.base.BaseActivity
import app.ui.callbacks.logDebug
import app.ui.callbacks.setTouchBlocking
import com.google.android.gms.ads.appopen.AppOpenAd
import com.library.ad.admob.AdmobOpenAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * isShowing stays true for the whole call, including the 500 ms wait, and is reset on every exit,
 * also when the wait is cancelled.
 */
suspend fun showAppOpenAdCoroutine(ad: AdmobOpenAd, activity: Activity) {
    ad.isShowing = true
    // Excluded activity classes, or a BaseActivity returning from a result, skip the ad before any
    // cover or touch block is set.
    if (activity::class.java in ad.exclude || activity is BaseActivity && activity.activityResultReturned) {
        logDebug("MyAdLoader", "AdmobOpenAd 当前activity不存在或被排除")
        ad.isShowing = false
        return
    }
    val group = activity.window.decorView as? FrameLayout
    group?.foreground = ad.coverDrawable
    activity.setTouchBlocking(true)
    try {
        delay(500)
    } catch (e: CancellationException) {
        activity.setTouchBlocking(false)
        ad.isShowing = false
        throw e
    }
    val entry = AdCache.get(ad.key)
    // A missing or unavailable entry leaves openAd null, so nothing is shown, but touches are
    // still unblocked.
    val openAd = if (entry != null && entry.isAvailable()) {
        entry.consume(null, null)
        entry.ad as AppOpenAd?
    } else null
    openAd?.fullScreenContentCallback = ad.fullScreenCallback
    openAd?.show(activity)
    activity.setTouchBlocking(false)
    logDebug("MyAdLoader", "AdmobOpenAd 展示开屏广告 ${activity::class.java.simpleName}")
    ad.isShowing = false
}
