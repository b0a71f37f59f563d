/*
 * Dismiss listener for the rating dialog that reads a boolean flag it shares with
 * RatingSubmitListener.
 */
package app.ratedialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * 对话框关闭时，若未点击评分按钮则回调取消
 */
public final class CancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final Ref.BooleanRef isCancel;
    public final RateGuide.RateGuideCallback callback;

    public CancelOnDismissListener(Ref.BooleanRef isCancel, RateGuide.RateGuideCallback callback) {
        this.isCancel = isCancel;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The flag starts true and the rate button clears it, so a dismissal after rating skips
        // onCancel; a null callback makes this a no-op.
        if (isCancel.element && callback != null) {
            callback.onCancel();
        }
    }
}
