/*
 * Frame layout that can take all touch events away from its children. After setIntercept(true),
 * onInterceptTouchEvent returns true and events go to this layout itself. With false, it falls
 * back to FrameLayout's usual decision.
 */
package com.library.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdCoverFrameLayout extends FrameLayout {
    public boolean intercept;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }

    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public AdCoverFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // When bit 2 of mask is set, attrs was left out and null is used instead
    public AdCoverFrameLayout(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }
}
