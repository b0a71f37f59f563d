/*
 * Appends a diamond-marked "VIP" to the label at construction and sends touches through a gesture
 * detector. On a tap, a user that BillingRepository reports as purchased gets a normal click,
 * which toggles the box. Anyone else gets the billing screen launched for a result. When that
 * screen returns, the result goes to BillingResultHandler and the box is set from GuideHelper.
 */
package com.action.qrcode.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import app.qrcode.ui.DiamondImageSpan;
import app.qrcode.ui.VipTouchListener;
import app.ratedialog.CoroutineUtils;
import app.scan.BillingResultHandler;
import app.scan.GuideHelper;
import app.ui.callbacks.AppExtensionsKt;

import billing.ui.BillingRepository;

import com.library.billing.BillingActivity;

import kotlin.Unit;

/**
 * A check box for a feature of the paid version: its label carries a diamond, and for a user who
 * has not bought it a tap opens the billing screen instead of checking the box.
 */
public final class VipCheckBox extends AppCompatCheckBox {
    public final CharSequence label;
    public final GestureDetector gestureDetector;

    public VipCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The plain label is kept before the suffix is added, so it still holds the text without
        // "VIP".
        label = getText();
        SpannableStringBuilder text = new SpannableStringBuilder(label).append(" ").append("VIP");
        // The span starts after the space and covers "VIP". For example, the label "Logo" (length
        // 4) gives a span over 5..8.
        text.setSpan(new DiamondImageSpan(this, context), label.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from down lets the detector go on to report the tap up.
                setPressed(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only a purchased user reaches performClick, so only they can toggle the box by
                // tapping.
                if (BillingRepository.INSTANCE.isPurchased()) {
                    performClick();
                } else {
                    FragmentActivity activity = AppExtensionsKt.findFragmentActivity(VipCheckBox.this);
                    // When no FragmentActivity is found, the tap does nothing.
                    if (activity != null) {
                        CoroutineUtils.launchForResult(activity, new Intent(activity, BillingActivity.class), (code, data) -> {
                            BillingResultHandler.INSTANCE.invoke(code, data);
                            // the box shows the setting as the purchase result left it
                            setChecked(GuideHelper.INSTANCE.isGuideShown());
                            return Unit.INSTANCE;
                        });
                    }
                }
                return true;
            }
        });
        setOnTouchListener(new VipTouchListener(this));
    }
}
