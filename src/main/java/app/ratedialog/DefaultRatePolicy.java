/*
 * Decides whether the rate guide may appear by checking the stored show count, last show time and
 * rated flag against the install age that AppExtensionsKt reports.
 */
package app.ratedialog;

import android.content.pm.PackageManager;

import app.ui.callbacks.AppExtensionsKt;

/**
 * 默认的引导策略： 满足下面所有条件时弹出引导对话框
 * 1、安装时长超过指定时间
 * 2、弹出次数少于2次
 * 3、距上次弹出超过1小时
 * 4、尚未去应用商店评分
 */
public class DefaultRatePolicy implements RateGuide.RatePolicy {

    @Override
    public boolean shouldShowGuide(long lastTime, int times, boolean alreadyRated) throws PackageManager.NameNotFoundException {
        long now = System.currentTimeMillis();
        // All four checks must pass. For example, 1 prior show, last shown 2 hours ago and not
        // rated passes; 2 shows, or a last show 30 minutes ago, fails, because 3600000 ms is one
        // hour.
        return times < 2 && now - AppExtensionsKt.getFirstInstallTime() > getMinDelay() && now - lastTime > 3600000L && !alreadyRated;
    }

    /**
     * 安装后多少毫秒才可弹出第一次评分引导
     */
    public long getMinDelay() {
        // With 0, any install age above zero passes; a subclass can override this to hold back the
        // first prompt.
        return 0L;
    }
}
