package app.scan;

import android.text.TextUtils;
import android.widget.LinearLayout;

import app.ads.ExitAdListener;
import app.ads.ScanResultAd;
import app.ads.config.AdBlacklist;
import app.ads.config.AdDayClickLimiter;
import app.ads2.config.AdConfig;
import app.ads2.config.BannerAdLoader;
import app.ads2.loader.AdLoader;
import app.ads2.loader.AdRequest;
import app.ads2.loader.AdRequestCache;
import app.ads2.core.AdRequestListener;
import app.ads2.manager.AdManager;

import billing.ui.BillingRepository;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Fills ad_container on the scan result screen with a banner, unless the user has purchased or
 * click limits block ads.
 */
public final class LoadAdRunnable implements Runnable {

    public LoadAdRunnable(ScanResultActivity scanResultActivity) {
        this.activity = scanResultActivity;
    }

    @Override
    public final void run() {
        ScanResultActivity scanResultActivity = activity;
        ScanResultActivity.Companion companion = ScanResultActivity.Companion;
        Intrinsics.checkNotNullParameter(scanResultActivity, "this$0");
        ScanResultAd scanResultAd = ScanResultAd.INSTANCE;
        LinearLayout linearLayout = (LinearLayout) scanResultActivity.findView(R.id.ad_container);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ad_container");
        AdRequestListener adRequestListener = scanResultActivity.adRequestListener;
        Objects.requireNonNull(scanResultAd);
        Intrinsics.checkNotNullParameter(linearLayout, "container");
        Intrinsics.checkNotNullParameter(adRequestListener, "requestListener");
        // Stays false for buyers, so nothing below runs for them.
        boolean z = false;
        if (!BillingRepository.INSTANCE.isPurchased()) {
            // Ads stay off once the configured click limit blocks them or the daily limit is reached.
            JSONObject jSONObject = AdBlacklist.config;
            // Example: config {"clicks":20,"action":2} and 20 clicks today blocks ads. With no
            // config or an action other than 2, this check never blocks.
            boolean z2 = (AdDayClickLimiter.clickCount() >= (jSONObject == null ? 20 : jSONObject.optInt("clicks", 20)) && (jSONObject != null && jSONObject.optInt("action", 0) == 2)) ^ true;
            AdDayClickLimiter adDayClickLimiter = AdDayClickLimiter.instance;
            // Separate gate: clicks today must stay below DAILY_LIMIT whatever the config says.
            z = z2 && adDayClickLimiter.clickCount() < AdDayClickLimiter.noAdLimit;
        }
        if (z) {
            AdManager adManager = AdManager.INSTANCE;
            // An ad that is already loaded is shown at once; otherwise one is loaded.
            if (adManager.isAdReady(scanResultAd.getTopAdId())) {
                adManager.showBannerAd(scanResultAd.getTopAdId(), linearLayout, ScanResultAd.adSizeConfig, adRequestListener, new ExitAdListener());
            } else if (AdConfig.instance.getLoader(false) != null) {
                AdRequest[] adRequests = {new BannerAdLoader(false, 1)};
                Intrinsics.checkNotNullParameter(adRequests, "adRequests");
                ArrayList keys = new ArrayList<>(1);
                for (int i = 0; i < 1; i++) {
                    keys.add(adRequests[i].key);
                }
                AdRequestCache adRequestCache = AdRequestCache.INSTANCE;
                // The cache key is the request keys joined with "_"; with this single request it
                // is just that request's key.
                String key = TextUtils.join("_", keys);
                Intrinsics.checkNotNullExpressionValue(key, "join(\"_\", keys)");
                Intrinsics.checkNotNullParameter(key, "key");
                AdLoader adLoader = (AdLoader) AdRequestCache.getCache().get(key);
                if (adLoader == null) {
                    adLoader = new AdLoader(Arrays.copyOf(adRequests, 1));
                }
                // Reset on every use because the loader may come from the cache with earlier
                // settings.
                adLoader.autoShow = false;
                adLoader.onLoaded = null;
                adLoader.loadInto(linearLayout, adRequestListener, null);
            }
        }
    }

    public final ScanResultActivity activity;
}
