/*
 * Handles the scan-result interstitial. Show and click each log an analytics event naming the ad
 * network, and a click is also added to today's ad-click count. Close resumes
 * ScanResultAd.showContinuation with true when one is set.
 */
package app.ads;

import app.ads.config.AdDayClickLimiter;
import app.analytics.AnalyticsLogger;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import lib.ads.listener.AdListener;

public final class ScanResultAdListener implements AdListener {
    @Override
    public void onAdShow(String key) {
        AnalyticsLogger logger = AnalyticsLogger.instance;
        StringBuilder sb = new StringBuilder();
        sb.append("Scan Result ");
        // Unlike the make-result listener, this prefix check is case-sensitive, so only a
        // lowercase "ca-app-pub" start picks the first label.
        sb.append(StringsKt.startsWith(key, "ca-app-pub", false) ? "Admob" : "Facebook");
        sb.append(" Interstitial Show");
        AnalyticsLogger.logEvent(logger, sb.toString(), null, 2);
    }

    @Override
    public void onAdClose(String key) {
        // Null means no caller is waiting for the close.
        Continuation<? super Boolean> continuation = ScanResultAd.showContinuation;
        if (continuation != null) {
            Boolean value = Boolean.TRUE;
            continuation.resumeWith(value);
        }
    }

    @Override
    public void onAdClick(String key) {
        AnalyticsLogger logger = AnalyticsLogger.instance;
        StringBuilder sb = new StringBuilder();
        sb.append("Scan Result ");
        sb.append(StringsKt.startsWith(key, "ca-app-pub", false) ? "Admob" : "Facebook");
        sb.append(" Interstitial Click");
        AnalyticsLogger.logEvent(logger, sb.toString(), null, 2);
        AdDayClickLimiter limiter = AdDayClickLimiter.instance;
        limiter.recordClick();
    }
}
