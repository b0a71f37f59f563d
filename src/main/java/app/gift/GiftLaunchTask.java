/*
 * Decides whether GiftActivity gets an ad and reports the outcome to a new GiftResultCallback. A
 * purchase rules the ad out, and so do the click limits from AdBlacklist.config and
 * AdDayClickLimiter. Otherwise the ad named by the remote config key "ad_scan_result_trigger" is
 * shown, but only if AdManager reports it ready. The callback is invoked exactly once per run:
 * TRUE when the ad is about to show, FALSE in every other case.
 */
package app.gift;

import app.ads.SplashAdListener;
import app.ads.config.AdBlacklist;
import app.ads.config.AdDayClickLimiter;
import app.ads2.manager.AdManager;
import billing.ui.BillingRepository;
import app.config.defaults.RemoteConfigDefaults;
import com.action.qrcode.gift.GiftActivity;
import com.action.qrcode.gift.GiftResultCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class GiftLaunchTask implements Runnable {
    public final GiftActivity activity;

    public GiftLaunchTask(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public final void run() {
        GiftActivity activity = this.activity;
        int defaultValue = GiftActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GiftResultCallback callback = new GiftResultCallback(activity);
        Intrinsics.checkNotNullParameter(callback, "block");
        // A purchase ends the ad path at once and skips the limit checks.
        boolean purchased = BillingRepository.instance.isPurchased();
        boolean showAd = true;
        if (!purchased) {
            JSONObject config = AdBlacklist.config;
            AdDayClickLimiter adDayClickLimiter = AdDayClickLimiter.instance;
            int count = AdDayClickLimiter.clickCount();
            // With no config the click threshold defaults to 20, but the action test then fails,
            // so only noAdLimit can block the ad.
            JSONObject currentConfig = AdBlacklist.config;
            // No ad once the click threshold is reached with action 2, or once the limiter's maximum is reached
            if ((count >= (currentConfig != null ? currentConfig.optInt("clicks", 20) : 20)
                    && currentConfig != null && currentConfig.optInt("action", 0) == 2)
                    || AdDayClickLimiter.clickCount() >= AdDayClickLimiter.noAdLimit) {
                // Example: config {"clicks":5,"action":2} with clickCount 5 blocks the ad; the
                // same count with action 1 blocks it only if the count also reaches noAdLimit.
                showAd = false;
            }
        } else {
            showAd = false;
        }
        if (showAd) {
            AdManager adManager = AdManager.INSTANCE;
            RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.instance;
            String trigger = FirebaseRemoteConfig.getInstance().getString("ad_scan_result_trigger");
            Intrinsics.checkNotNullExpressionValue(trigger, "getInstance().getString(\"ad_scan_result_trigger\")");
            // If no ad is ready, control falls through to FALSE even though showAd is true.
            if (adManager.isAdReady(trigger)) {
                // The callback receives TRUE before showAd is called, so it runs ahead of any
                // SplashAdListener events.
                callback.invoke(Boolean.TRUE);
                String trigger2 = FirebaseRemoteConfig.getInstance().getString("ad_scan_result_trigger");
                Intrinsics.checkNotNullExpressionValue(trigger2, "getInstance().getString(\"ad_scan_result_trigger\")");
                adManager.showAd(trigger2, null, new SplashAdListener());
                return;
            }
        }
        callback.invoke(Boolean.FALSE);
    }
}
