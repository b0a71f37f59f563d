/*
 * Function that GiftActivity's ad loading calls with a Boolean result. On success it stops the
 * loading spin and shows the success image. It then either lifts the box away to reveal the ad
 * layout or closes the screen if no ad view is present. On failure it re-enables back, shows the
 * fail image and schedules finishTask. It returns Unit in every case.
 */
package com.action.qrcode.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.betteridea.barcode.qrcode.R;

import app.gift.GiftAnimatorListener;
import app.ui.callbacks.ThreadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GiftResultCallback extends Lambda implements Function1 {
    public final GiftActivity activity;

    public GiftResultCallback(GiftActivity giftActivity) {
        super(1);
        this.activity = giftActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is unboxed directly, so it must be a non-null Boolean.
        boolean booleanValue = (Boolean) obj;
        if (booleanValue) {
            ImageView body = this.activity.giftBody;
            if (body != null) {
                body.clearAnimation();
            }
            ImageView face = this.activity.giftFace;
            if (face != null) {
                face.clearAnimation();
            }
            ImageView body2 = this.activity.giftBody;
            if (body2 != null) {
                body2.setImageResource(R.drawable.icon_gift_success);
            }
            ImageView face2 = this.activity.giftFace;
            if (face2 != null) {
                face2.setVisibility(View.GONE);
            }
            LinearLayout container = this.activity.adContainer;
            // A first child in adContainer counts as a loaded ad; an empty container leaves
            // nothing to show, so the activity finishes at once.
            if ((container != null ? container.getChildAt(0) : null) != null) {
                FrameLayout frameLayout = this.activity.animationLayout;
                if (frameLayout != null) {
                    // The box rises by its own bottom from 1000 ms to 1300 ms. The ad layout
                    // starts sliding to 0 at 1400 ms, after the box is gone, and
                    // GiftAnimatorListener handles its end.
                    frameLayout.animate().translationY((float) (-frameLayout.getBottom())).setStartDelay(1000L).setDuration(300L).start();
                    LinearLayout layout = this.activity.nativeLayout;
                    if (layout != null) {
                        layout.animate().translationY(0.0f).setStartDelay(1400L).setListener(new GiftAnimatorListener(this.activity)).start();
                    }
                }
            } else {
                this.activity.finish();
            }
        } else {
            // On failure the user may leave with back, and finishTask closes the screen after 500
            // ms.
            this.activity.backEnabled = true;
            ImageView face = this.activity.giftFace;
            if (face != null) {
                face.setImageResource(R.drawable.icon_gift_fail);
            }
            this.activity.cancelAnimations();
            ThreadUtils.postDelayed(this.activity.finishTask, 500L, null, 4);
        }
        return Unit.INSTANCE;
    }
}
