/*
 * Fills the scan result ad container with a banner for users without an active purchase. Ads are
 * skipped when the remote config blocks them after enough clicks, or when today's click count
 * reaches noAdLimit. Past those gates, a top ad that is already loaded is shown directly.
 * Otherwise a new MREC banner is requested into the same container with the activity's request
 * listener.
 */
package app.scan;

import android.text.TextUtils;
import android.widget.LinearLayout;

import app.ads.ExitAdListener;
import app.ads.ScanResultAd;
import app.ads.config.AdBlacklist;
import app.ads.config.AdDayClickLimiter;
import app.ads2.AdSizeFactory;
import app.ads2.core.AdRequestListener;
import app.ads2.manager.AdManager;

import billing.ui.BillingRepository;
import com.applovin.mediation.MaxAdFormat;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONObject;

public final class LoadAdRunnable implements Runnable {

    public LoadAdRunnable(ScanResultActivity scanResultActivity) {
        this.activity = scanResultActivity;
    }

    @Override
    public final void run() {
        ScanResultActivity scanResultActivity = activity;
        Intrinsics.checkNotNullParameter(scanResultActivity, "this$0");
        ScanResultAd scanResultAd = ScanResultAd.INSTANCE;
        LinearLayout linearLayout = (LinearLayout) scanResultActivity.findView(R.id.ad_container);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ad_container");
        AdRequestListener adRequestListener = scanResultActivity.adRequestListener;
        Objects.requireNonNull(scanResultAd);
        Intrinsics.checkNotNullParameter(linearLayout, "container");
        Intrinsics.checkNotNullParameter(adRequestListener, "requestListener");
        // Starts false, so a user with an active purchase skips both gates and gets no ad.
        boolean z = false;
        if (!BillingRepository.INSTANCE.isPurchased()) {
            // Ads stay off once the configured click limit blocks them or the daily limit is reached.
            JSONObject jSONObject = AdBlacklist.config;
            // With no config the limit defaults to 20 and action counts as 0, so this gate never
            // blocks; with action 2 and clicks 20, a count of 20 or more turns ads off.
            boolean z2 = (AdDayClickLimiter.clickCount() >= (jSONObject == null ? 20 : jSONObject.optInt("clicks", 20)) && (jSONObject != null && jSONObject.optInt("action", 0) == 2)) ^ true;
            AdDayClickLimiter adDayClickLimiter = AdDayClickLimiter.instance;
            // Separate gate: clicks today must stay below noAdLimit whatever the config says.
            z = z2 && adDayClickLimiter.clickCount() < AdDayClickLimiter.noAdLimit;
        }
        if (z) {
            AdManager adManager = AdManager.INSTANCE;
            // A ready ad is shown without a new request; each path creates its own ExitAdListener.
            if (adManager.isAdReady(scanResultAd.getTopAdId())) {
                adManager.showBannerAd(scanResultAd.getTopAdId(), linearLayout, ScanResultAd.adSizeConfig, adRequestListener, new ExitAdListener());
            } else {
                adManager.loadBanner(scanResultAd.getTopAdId(), AdSizeFactory.create(ScanResultAd.adSizeConfig, null), MaxAdFormat.MREC, linearLayout, ScanResultAd.adSizeConfig, adRequestListener, new ExitAdListener(), false);
            }
        }
    }

    public final ScanResultActivity activity;
}
