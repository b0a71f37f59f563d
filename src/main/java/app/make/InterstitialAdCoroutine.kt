/*
 * Shows the make-result interstitial only for non-premium users under the daily click limit when
 * the ad is ready, then calls onFinished. Once the ad is shown, the continuation is stored in
 * MakeResultAds.pending and execute stays suspended until it is resumed from there. In every other
 * case it resumes false at once.
 */
package app.make

import app.ads.MakeResultAds
import app.ads.config.AdBlacklist
import app.ads.config.AdDayClickLimiter
import app.ads2.manager.AdManager
import billing.ui.BillingRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class InterstitialAdCoroutine(private val onFinished: () -> Unit) {

  suspend fun execute() {
    val shown = suspendCancellableCoroutine<Boolean> { continuation ->
      val showed = if (BillingRepository.isPremium().not()) {
        val remoteCfg = AdBlacklist.config
        // The remote clicks threshold (default 20) applies only when the remote action is 2;
        // otherwise the count is checked against noAdLimit. For example, 25 clicks with no config
        // falls through to noAdLimit.
        val reachLimit = if (AdDayClickLimiter.clickCount() >= (remoteCfg?.optInt("clicks", 20) ?: 20) && remoteCfg?.optInt("action", 0) == 2) true else AdDayClickLimiter.clickCount() >= AdDayClickLimiter.noAdLimit

        if (!reachLimit) {
          val key = FirebaseRemoteConfig.getInstance().getString("ad_make_result_interstitial")
          if (AdManager.isAdReady(key)) {
            AdManager.showAd(
              FirebaseRemoteConfig.getInstance().getString("ad_make_result_interstitial"),
              null,
              listener = MakeResultAds.listener.value
            )
            true
          } else false
        } else false
      } else false
      if (showed) {
        MakeResultAds.pending = continuation
      } else continuation.resume(false)
    }
    if (shown) {
      delay(300L)
    }
    onFinished()
  }

}
