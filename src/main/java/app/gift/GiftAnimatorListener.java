/*
 * Animator listener that sets GiftActivity.backEnabled to true when the animation it watches ends.
 */
package app.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.action.qrcode.gift.GiftActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftAnimatorListener extends AnimatorListenerAdapter {
    public final GiftActivity activity;

    public GiftAnimatorListener(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // onAnimationEnd also fires after a cancel, so back is enabled whether the animation
        // completed or was cut short.
        this.activity.backEnabled = true;
    }
}
