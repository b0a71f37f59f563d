/*
 * One-shot layout listener that slides GiftActivity.animationLayout into place from above. On the
 * first layout change it unregisters itself, shifts the layout upward by the reported bottom edge
 * and sets pendingLoading. It then animates the offset back to zero over 600 ms with
 * boxShowListener attached.
 */
package app.gift;

import android.view.View;
import android.widget.FrameLayout;

import com.action.qrcode.gift.GiftActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftLayoutListener implements View.OnLayoutChangeListener {
    public final GiftActivity activity;

    public GiftLayoutListener(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "v");
        FrameLayout frameLayout = this.activity.animationLayout;
        if (frameLayout != null) {
            // Removing the listener first keeps later layout passes from restarting the slide.
            frameLayout.removeOnLayoutChangeListener(this);
        }
        FrameLayout frameLayout2 = this.activity.animationLayout;
        if (frameLayout2 != null) {
            // Example: a bottom of 1200 px sets translationY to -1200, and the animation then
            // brings it back to 0.
            frameLayout2.setTranslationY(-bottom);
        }
        GiftActivity giftActivity = this.activity;
        // Set even when animationLayout is null, in which case nothing animates.
        giftActivity.pendingLoading = true;
        FrameLayout frameLayout3 = giftActivity.animationLayout;
        if (frameLayout3 != null) {
            frameLayout3.animate().translationY(0.0f).setListener(giftActivity.boxShowListener).setDuration(600L).start();
        }
    }
}
