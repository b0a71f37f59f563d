/*
 * Custom rate-guide dialog whose cancel requests shake the whole window instead of closing it:
 * isCancelAllowed returns false, and onCancelRequested starts the shake. Tapping the rate stars
 * opens the store through RateGuide.observeActivity and reports onRated. The cancel text reports
 * onCancel. Both then dismiss, and the dismissal hands this dialog to the caller's
 * onDismissAction. The shake animator is built lazily, at the first cancel request.
 */
package app.ratedialog;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.betteridea.barcode.qrcode.R;

import app.ui.base.BaseDialog;
import app.ui.callbacks.AppExtensionsKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class RateGuideDialog extends BaseDialog implements View.OnClickListener {
    public final Activity host;
    public final RateGuide.RateGuideCallback callback;
    public final Function1<Dialog, Unit> onDismissAction;
    /**
     * Built on first use, so the window's decor view is looked up then rather than during
     * construction.
     */
    public final Lazy shakeAnimator;

    public RateGuideDialog(Activity host, RateGuide.RateGuideCallback callback, Function1<? super Dialog, Unit> onDismissAction) {
        super(host, 0, 2);
        this.host = host;
        this.callback = callback;
        this.onDismissAction = (Function1<Dialog, Unit>) onDismissAction;
        // 整个窗口来回摇晃的动画
        final class ShakeAnimatorInit extends Lambda implements Function0 {
            public ShakeAnimatorInit() {
                super(0);
            }

            @Override
            public Object invoke() {
                Window window = RateGuideDialog.this.getWindow();
                View view = window != null ? window.getDecorView() : null;
                // Passes 39, 0 and 2 with ShakeKeyframeFunction to UiUtils.createKeyframes. That
                // function returns 0 on even frames and values of alternating sign on odd frames,
                // which makes the view rock back and forth.
                Keyframe[] keyframes = UiUtils.createKeyframes(39, 0.0F, 2.0F, ShakeKeyframeFunction.INSTANCE);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofKeyframe(View.ROTATION, Arrays.copyOf(keyframes, keyframes.length)));
                // A null interpolator gives linear timing, so the keyframes alone shape the motion
                // over the 1200 ms run.
                animator.setInterpolator(null);
                animator.setDuration(1200L);
                return animator;
            }
        }
        shakeAnimator = AppExtensionsKt.lazyInit(new ShakeAnimatorInit());
    }

    @Override
    public boolean onCancelRequested() {
        // Starting only when the animator is idle lets a shake finish before repeated requests
        // begin another.
        if (!((Animator) shakeAnimator.getValue()).isRunning()) {
            ((Animator) shakeAnimator.getValue()).start();
        }
        return false;
    }

    @Override
    public boolean isCancelAllowed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A null view or any other id, which here means the cancel text, takes the cancel branch.
        if (v != null && v.getId() == R.id.rate_stars) {
            RateGuide.INSTANCE.observeActivity(host);
            if (callback != null) {
                callback.onRated();
            }
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
        // Both branches dismiss after notifying the callback.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_rate_guide);
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(this);

        // Looks up the theme's colorPrimary; a result of 0 is treated as missing, and the fixed
        // color 0xFF008577 is used instead.
        int colorRes = UiUtils.getAttrResId("colorPrimary", "color");
        int color;
        if (colorRes != 0) {
            color = UiUtils.getColor(colorRes);
        } else {
            color = 0xFF008577;
        }
        TextView rateStars = (TextView) findViewById(R.id.rate_stars);
        // The second color is the same color passed through adjustAlpha with 0.1, giving the stars
        // a distinct look from the plain color.
        rateStars.setTextColor(AppExtensionsKt.createPressedColorStateList(color, UiUtils.adjustAlpha(color, 0.1F)));
        rateStars.setOnClickListener(this);

        ((TextView) findViewById(R.id.description))
                .setText(UiUtils.getString(R.string.dialog_rate_description, AppExtensionsKt.getAppName()));

        // onShown fires from onCreate, when the content is built.
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null action is allowed; otherwise the action receives this dialog.
        if (onDismissAction != null) {
            onDismissAction.invoke(this);
        }
    }
}
