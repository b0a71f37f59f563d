/*
 * Image span that draws the diamond drawable beside a VipCheckBox label at 60% size. draw saves
 * the canvas and scales around a pivot at the measured label width with y at 0. It then lets
 * ImageSpan draw and restores the canvas, so the scale does not affect later text.
 */
package app.qrcode.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import com.action.qrcode.widget.VipCheckBox;
import com.betteridea.barcode.qrcode.R;

public final class DiamondImageSpan extends ImageSpan {
    public final VipCheckBox checkBox;

    public DiamondImageSpan(VipCheckBox checkBox, Context context) {
        super(context, R.drawable.icon_diamond);
        this.checkBox = checkBox;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {

        canvas.save();
        // The pivot stays fixed. For example, with a label 100 px wide, a point at x=200 moves to
        // 100+0.6*(200-100)=160.
        canvas.scale(0.6f, 0.6f, paint.measureText(checkBox.label.toString()), 0.0f);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        canvas.restore();
    }
}
