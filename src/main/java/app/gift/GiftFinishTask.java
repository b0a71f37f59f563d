/*
 * Runnable that finishes the GiftActivity it was given, so posting it to a handler or view closes
 * that screen when it runs.
 */
package app.gift;

import android.app.Activity;

import com.action.qrcode.gift.GiftActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftFinishTask implements Runnable {
    public final GiftActivity activity;

    public GiftFinishTask(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        int defaultValue = GiftActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
