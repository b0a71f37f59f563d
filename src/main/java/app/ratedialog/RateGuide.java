/*
 * Keeps the persistent state of the rate prompt and builds the star-rating dialog. Three
 * Preference objects hold the show count, the last show time and the rated flag, and each one is
 * read and written through the KProperty at index 0, 1 or 2 of delegatedProperties. A RatePolicy
 * judges these values, and recordGuideShown updates the count and the time together.
 * showRatingDialog gives a RatingSubmitListener and a CancelOnDismissListener the same BooleanRef,
 * so a press of the rate button leads to onRated and any other dismissal leads to onCancel.
 */
package app.ratedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.InteractiveActivityCallback;
import app.ui.callbacks.Preference;
import app.ui.callbacks.PreferenceBatch;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

/**
 * 评分指引对话框
 */
public final class RateGuide {
    /**
     * Order matters: every getter and setter below passes the entry whose position matches its
     * Preference, 0 for times, 1 for time and 2 for the rated flag.
     */
    public static final KProperty<Object>[] delegatedProperties;
    public static final RateGuide INSTANCE;
    /**
     * Not final, so callers can replace the policy at runtime.
     */
    public static RatePolicy policy;
    public static final Preference rateGuideTimes;
    public static final Preference lastRateGuideTime;
    public static final Preference alreadyRated;

    static {
        // Filled before the Preferences are created; every later access passes one of these
        // references.
        KProperty[] properties = new KProperty[3];
        properties[0] = new MutablePropertyReference1Impl(RateGuide.class, "rateGuideTimes", "getRateGuideTimes()I", 0);
        properties[1] = new MutablePropertyReference1Impl(RateGuide.class, "lastRateGuideTime", "getLastRateGuideTime()J", 0);
        properties[2] = new MutablePropertyReference1Impl(RateGuide.class, "isAlreadyRated", "isAlreadyRated()Z", 0);
        delegatedProperties = properties;
        INSTANCE = new RateGuide();
        policy = new DefaultRatePolicy(); // 使用默认的评分引导策略
        // Starting values are 0 shows, last time 0, which lets the one-hour gap in
        // DefaultRatePolicy pass at once, and not rated.
        rateGuideTimes = new Preference(Integer.valueOf(0), null, 2);
        lastRateGuideTime = new Preference(Long.valueOf(0L), null, 2);
        alreadyRated = new Preference(Boolean.FALSE, null, 2);
    }

    public static int getRateGuideTimes() {
        return ((Number) rateGuideTimes.getValue(delegatedProperties[0])).intValue();
    }

    public static long getLastRateGuideTime() {
        return ((Number) lastRateGuideTime.getValue(delegatedProperties[1])).longValue();
    }

    public static boolean isAlreadyRated() {
        return (Boolean) alreadyRated.getValue(delegatedProperties[2]);
    }

    /**
     * Reads the count first, then writes count + 1 and the current time. For example, a count of 1
     * becomes 2, which DefaultRatePolicy then rejects from then on.
     */
    public static void recordGuideShown() {
        int times = getRateGuideTimes();
        // 批量写入弹出次数与弹出时间
        PreferenceBatch.beginBatch();
        rateGuideTimes.setValue(delegatedProperties[0], times + 1);
        long currentTimeMillis = System.currentTimeMillis();
        lastRateGuideTime.setValue(delegatedProperties[1], currentTimeMillis);
        PreferenceBatch.endBatch();
    }

    // 打开应用商店，页面停止后记为已评分
    public final void observeActivity(Activity activity) {
        // The store page opens first. The callback is registered on the Application, and
        // InteractiveActivityCallback then decides when AfterStoppedHandler runs.
        AppExtensionsKt.openStorePageDefaults(activity, null, null, 3);
        AfterStoppedHandler block = AfterStoppedHandler.INSTANCE;
        activity.getApplication().registerActivityLifecycleCallbacks(new InteractiveActivityCallback(activity, block));
    }

    /**
     * threshold is compared with the chosen stars in RatingSubmitListener; callback may be null.
     */
    public static void showRatingDialog(Activity host, int threshold, RateGuideCallback callback) {
        Ref.BooleanRef isCancel = new Ref.BooleanRef();
        // The flag is shared by reference, so a change made in RatingSubmitListener is seen by
        // CancelOnDismissListener.
        isCancel.element = true;    // 点击评分按钮前都视为取消
        // 显示评分对话框
        View dialogView = View.inflate(host, R.layout.widget_rating_bar, null);
        Dialog dialog = new AlertDialog.Builder(host)
                .setTitle(R.string.rate_us)
                .setView(dialogView)
                .setPositiveButton(R.string.rate, new RatingSubmitListener(isCancel, dialogView, threshold, host, callback))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Runs on every dismissal, including the negative button, whose null listener only closes
        // the dialog.
        dialog.setOnDismissListener(new CancelOnDismissListener(isCancel, callback));
        // Outside taps do not close the dialog, but it is still cancelable otherwise, and such a
        // close reports onCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (callback != null) {
            callback.onShown();
        }
    }

    /**
     * Receives the stored last show time in ms, the show count and the rated flag; it may throw
     * NameNotFoundException, which callers must handle.
     */
    public interface RatePolicy {
        boolean shouldShowGuide(long lastShowTime, int showTimes, boolean alreadyRated) throws PackageManager.NameNotFoundException;
    }

    public interface RateGuideCallback {
        void onRated();   // 点击评分

        void onShown();   // 评分引导弹出时触发

        void onCancel();  // 取消评分弹框
    }
}
