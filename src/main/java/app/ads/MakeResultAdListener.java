/*
 * Handles the make-result interstitial. Show and click each log an analytics event naming the ad
 * network, and a click also counts toward today's ad clicks. Close resumes the coroutine parked in
 * MakeResultAds.pending with true.
 */
package app.ads;

import app.ads.config.AdDayClickLimiter;
import app.analytics.AnalyticsLogger;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import lib.ads.listener.AdListener;

public final class MakeResultAdListener implements AdListener {
    @Override
    public void onAdShow(String key) {
        AnalyticsLogger logger =  AnalyticsLogger.instance;
        StringBuilder sb = new StringBuilder();
        sb.append("Make Result ");
        // The prefix check ignores case: a key beginning "ca-app-pub" gets the first label, any
        // other key the second.
        sb.append(StringsKt.startsWith(key, "ca-app-pub", true) ? "Admob" : "Facebook");
        sb.append(" Interstitial Show");
        
        AnalyticsLogger.logEvent(logger, sb.toString(), null, 2);
        
    }

    @Override
    public void onAdClose(String key) {
        // A null pending means nothing waits for the close, so it is ignored.
        Continuation<? super Boolean> continuation = MakeResultAds.pending;
        if (continuation != null) {
            Boolean value = Boolean.TRUE;
            continuation.resumeWith(value);
        }
    }

    @Override
    public void onAdClick(String key) {
        AnalyticsLogger logger = AnalyticsLogger.instance;
        StringBuilder sb = new StringBuilder();
        sb.append("Make Result ");
        sb.append(StringsKt.startsWith(key, "ca-app-pub", true) ? "Admob" : "Facebook");
        sb.append(" Interstitial Click");
        AnalyticsLogger.logEvent(logger, sb.toString(), null, 2);
        AdDayClickLimiter limiter = AdDayClickLimiter.instance;
        limiter.recordClick();
    }
}
