/*
 * Ad listener that ignores show and close events and adds each click to today's count in
 * AdDayClickLimiter.
 */
package app.ads;

import app.ads.config.AdDayClickLimiter;
import lib.ads.listener.AdListener;

public final class AdClickTracker implements AdListener {
    @Override
    public void onAdShow(String key) {
    }

    @Override
    public void onAdClose(String key) {
    }

    @Override
    public void onAdClick(String key) {
        AdDayClickLimiter limiter = AdDayClickLimiter.instance;
        limiter.recordClick();
    }
}
