/*
 * A text view that handles a touch only when it lands on the drawn extent of a laid-out line.
 * Touches in the padding, in blank space beside a short line or below the last line return false,
 * so the view does not consume them and they can reach a parent.
 */
package com.library.ad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.callbacks.AppExtensionsKt;

public final class AdTextView extends AppCompatTextView {
    /**
     * Reused for each line test so that touch handling does not allocate a rectangle per event.
     */
    public final RectF lineRect = new RectF();

    public AdTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Line bounds are in the layout's frame, inside the padding and shifted by the scroll.
        float x = event.getX() - getTotalPaddingLeft() + getScrollX();
        float y = event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        // Before the text is laid out there are no line bounds to test, so the touch gets the
        // normal behaviour.
        if (layout == null) {
            return super.onTouchEvent(event);
        }
        int lineCount = layout.getLineCount();
        for (int line = 0; line < lineCount; line++) {
            // Left and right come from the text on that line, so the empty space to the right of a
            // short line falls outside its rectangle.
            float lineLeft = layout.getLineLeft(line);
            float lineTop = layout.getLineTop(line);
            float lineRight = layout.getLineRight(line);
            float lineBottom = layout.getLineBottom(line);
            this.lineRect.set(lineLeft, lineTop, lineRight, lineBottom);
            if (this.lineRect.contains(x, y)) {
                return super.onTouchEvent(event);
            }
        }
        AppExtensionsKt.logDebug("AdTextView", "收到点击事件,但点击位置无内容");
        // Returning false, above all for ACTION_DOWN, means the view takes no part in the gesture
        // and gets none of its later events.
        return false;
    }
}
