/*
 * Image button that shows and pulses only while its window has focus and the network is connected.
 * Otherwise it hides, and it stops the pulse's repeat task when detached. Clicks go to
 * GiftButtonClickListener.
 */
package com.action.qrcode.gift;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.gift.GiftButtonClickListener;
import app.gift.ViewPulseAnimator;
import app.ui.callbacks.AppExtensionsKt;

import java.util.LinkedHashMap;

public final class GiftButton extends AppCompatImageView {
    public static final int DEFAULT_VALUE;
    public final ViewPulseAnimator pulseAnimator = new ViewPulseAnimator(this);

    static {
        DEFAULT_VALUE = 0;
    }

    public GiftButton(Context context, AttributeSet set) {
        super(context, set);
        new LinkedHashMap<>();
        setOnClickListener(new GiftButtonClickListener(context, this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewPulseAnimator animator = this.pulseAnimator;
        // Removing repeatRunnable keeps the pulse from rescheduling itself on a view that has left
        // the window.
        animator.view.removeCallbacks(animator.repeatRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Losing focus changes nothing; visibility is decided only when focus is regained.
        if (z) {
            if (AppExtensionsKt.isNetworkConnected()) {
                setVisibility(VISIBLE);
                // The pulse is started with an argument of 1000 ms.
                this.pulseAnimator.playAnimation(1000L);
                return;
            }
            setVisibility(GONE);
        }
    }
}
