/*
 * Ad listener whose only effect is counting clicks: each click goes to AdDayClickLimiter, while
 * show and close do nothing.
 */
package app.ads;

import app.ads.config.AdDayClickLimiter;
import lib.ads.listener.AdListener;

public final class ExitAdListener implements AdListener {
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
