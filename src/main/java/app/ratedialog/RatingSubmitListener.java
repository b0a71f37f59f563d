/*
 * Positive-button handler of the star-rating dialog. It first clears the shared cancel flag, then
 * compares the chosen stars with threshold. At or above the threshold it opens the store page;
 * below it, it builds and shows a feedback dialog with an EditText, a tip line and a
 * FeedbackSubmitListener. Either way the rated flag is stored and onRated is called.
 */
package app.ratedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;

import kotlin.jvm.internal.Ref;

/**
 * 提交评分，根据选的分数判断是引导去商店评分还是打开意见反馈对话框
 */
public final class RatingSubmitListener implements DialogInterface.OnClickListener {
    public final Ref.BooleanRef isCancel;
    public final View dialogView;
    public final int threshold;
    public final Activity host;
    public final RateGuide.RateGuideCallback callback;

    public RatingSubmitListener(Ref.BooleanRef isCancel, View dialogView, int threshold, Activity host,
                                RateGuide.RateGuideCallback callback) {
        this.isCancel = isCancel;
        this.dialogView = dialogView;
        this.threshold = threshold;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This must happen in the click handler, before the dialog dismisses after it; otherwise
        // CancelOnDismissListener would still see true and report a cancel.
        isCancel.element = false;
        float rating = ((RatingBar) dialogView.findViewById(R.id.rating_bar)).getRating();
        // A float rating is compared with an int. With threshold 4, a rating of 4.0 or 4.5 opens
        // the store and 3.5 opens the feedback form.
        if (rating >= threshold) {  // 够高分的引导去应用商店评分
            AppExtensionsKt.openStorePageDefaults(host, null, null, 3);
        } else {    // 否则弹出输入框收集意见
            EditText editView = new EditText(host);
            editView.setHint(UiUtils.getString(R.string.feedback_hint));
            editView.setTextSize(14.0F);
            LinearLayout container = new LinearLayout(host);
            container.setOrientation(LinearLayout.VERTICAL);
            // 20 dp around the form and 2 dp around the tip, converted to pixels.
            int padding = AppExtensionsKt.dpToPixelInt(20);
            container.setPadding(padding, padding, padding, padding);
            TextView tipView = new TextView(host);
            int tipPadding = AppExtensionsKt.dpToPixelInt(2);
            tipView.setPadding(tipPadding, tipPadding, tipPadding, tipPadding);
            tipView.setTextSize(12.0F);
            tipView.setText(UiUtils.getString(R.string.feedback_important));
            container.addView(editView);
            container.addView(tipView);
            // Waits for the first layout before focusing, so the keyboard is requested once the
            // field is in place.
            editView.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(editView));
            Dialog feedbackDialog = new AlertDialog.Builder(host)
                    .setTitle(R.string.feedback)
                    .setView(container)
                    .setPositiveButton(android.R.string.ok, new FeedbackSubmitListener(editView))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            // Outside taps cannot discard typed feedback.
            feedbackDialog.setCanceledOnTouchOutside(false);
            feedbackDialog.show();
        }
        // Set on both branches, so a low rating also stops DefaultRatePolicy from showing the
        // prompt again.
        RateGuide.alreadyRated.setValue(RateGuide.delegatedProperties[2], Boolean.TRUE);
        if (callback != null) {
            callback.onRated();
        }
    }
}
