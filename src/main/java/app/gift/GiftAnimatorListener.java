package app.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.action.qrcode.gift.GiftActivity;

import i.p.c.j_2;

public final class GiftAnimatorListener extends AnimatorListenerAdapter {
    public final GiftActivity activity;

    public GiftAnimatorListener(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        j_2.e(animator, "animation");
        this.activity.failed = true;
    }
}
