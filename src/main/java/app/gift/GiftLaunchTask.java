package app.gift;

import app.ads.SplashAdListener;
import app.ads.config.AdBlacklist;
import app.ads.config.AdDayClickLimiter;
import common.ads.manager.AdManager;
import billing.ui.BillingRepository;
import app.config.defaults.RemoteConfigDefaults;
import com.action.qrcode.gift.GiftActivity;
import com.action.qrcode.gift.GiftActivity$AdResultCallback;

import i.p.c.j_2;

import org.json.JSONObject;

/**
 * Reports TRUE to the callback when an ad is shown for the scan-result trigger, otherwise FALSE.
 */
public final class GiftLaunchTask implements Runnable {
    public final GiftActivity activity;

    public GiftLaunchTask(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public final void run() {
        GiftActivity activity = this.activity;
        int defaultValue = GiftActivity.DEFAULT_VALUE;
        j_2.e(activity, "this$0");
        GiftActivity$AdResultCallback callback = new GiftActivity$AdResultCallback(activity);
        j_2.e(callback, "block");
        boolean purchased = BillingRepository.instance.isPurchased();
        boolean showAd = true;
        // Purchasers never get an ad.
        if (!purchased) {
            JSONObject config = AdBlacklist.config;
            AdDayClickLimiter adDayClickLimiter = AdDayClickLimiter.instance;
            int count = adDayClickLimiter.getCount();
            // With no config the click threshold defaults to 20, but the action test then fails,
            // so only maxCount can block the ad.
            JSONObject currentConfig = AdBlacklist.config;
            // No ad once the click threshold is reached with action 2, or once the limiter's maximum is reached
            if ((count >= (currentConfig != null ? currentConfig.optInt("clicks", 20) : 20)
                    && currentConfig != null && currentConfig.optInt("action", 0) == 2)
                    || adDayClickLimiter.getCount() >= AdDayClickLimiter.maxCount) {
                showAd = false;
            }
        } else {
            showAd = false;
        }
        if (showAd) {
            AdManager adManager = AdManager.instance;
            RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.instance;
            String trigger = f.g.d.y.k_2.a().b("ad_scan_result_trigger");
            j_2.d(trigger, "getInstance().getString(\"ad_scan_result_trigger\")");
            // The callback hears TRUE before showAd starts, and only when an ad is ready for the
            // trigger.
            if (adManager.isAdReady(trigger)) {
                callback.invoke(Boolean.TRUE);
                String trigger2 = f.g.d.y.k_2.a().b("ad_scan_result_trigger");
                j_2.d(trigger2, "getInstance().getString(\"ad_scan_result_trigger\")");
                AdManager.showAd$default(adManager, trigger2, null, null, null, new SplashAdListener(), false, 44);
                return;
            }
        }
        // Reached when the user has purchased, the click limit is hit, or no ad is ready.
        callback.invoke(Boolean.FALSE);
    }
}
