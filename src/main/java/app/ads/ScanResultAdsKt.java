/*
 * Decides whether the scan-result trigger ad may load and, if so, asks the ads2 AdManager to load
 * the id read from remote config. Premium users are skipped; others are checked against the
 * blacklist rule and the daily no-ad limit.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.config.AdBlacklist;
import app.ads.config.AdDayClickLimiter;
import app.ads2.manager.AdManager;
import app.config.defaults.RemoteConfigDefaults;
import billing.ui.BillingRepository;

import org.json.JSONObject;

public final class ScanResultAdsKt {
    public static final void showScanResultAds() {
        // Used as a flag: 0 skips loading, 1 loads.
        int length;
        if (BillingRepository.instance.isPremium()) {
            length = 0;
        } else {
            // initializes AdBlacklist before AdDayClickLimiter
            JSONObject adBlock = AdBlacklist.config;
            AdDayClickLimiter limiter = AdDayClickLimiter.instance;
            int todayClickCount = AdDayClickLimiter.clickCount();
            JSONObject blacklist = AdBlacklist.config;
            // Defaults to 20 when the blacklist is null or has no "clicks" entry.
            int maxClicks = blacklist != null ? blacklist.optInt("clicks", 20) : 20;
            boolean noAdLimitReached = todayClickCount >= maxClicks;
            JSONObject config = AdBlacklist.config;

            // Blocks only when action is 2 and the limit is reached, e.g. action 2, clicks 20 and
            // 20 clicks today means skip; any other action passes.
            if ((config == null ? 0 : config.optInt("action", 0)) == 2 && noAdLimitReached) {
                length = 0;
            } else {
                length = 1;
            }

            if (length != 0) {
                int todayClicks = AdDayClickLimiter.clickCount();
                int noAdLimit = AdDayClickLimiter.noAdLimit;
                // Second gate: with the default noAdLimit of 10, 9 clicks today still loads and 10
                // skips.
                length = todayClicks < noAdLimit ? 1 : 0;
            }
        }
        if (length == 0) {
            return;
        }
        AdManager adLoader = AdManager.INSTANCE;
        adLoader.loadAd(getTriggerAdId());
    }

    public static final String getTriggerAdId() {
        RemoteConfigDefaults defaults = RemoteConfigDefaults.instance;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String adId = remoteConfig.getString("ad_scan_result_trigger");
        return adId;
    }


}
