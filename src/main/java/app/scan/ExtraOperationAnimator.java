/*
 * Styles the extra-operation label of ScanResultActivity as soon as an animation starts. It sets
 * the label's pivot from an angle in a resource and gives it a rounded translucent background that
 * is drawn rotated by that same angle.
 */
package app.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

public final class ExtraOperationAnimator extends AnimatorListenerAdapter {
    public final ScanResultActivity hostActivity;

    public ExtraOperationAnimator(ScanResultActivity activity) {
        super();
        hostActivity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        final TextView extra = (TextView) hostActivity.findView(R.id.extra_operation);
        final float rotation;
        rotation = extra.getResources().getInteger(R.integer.rtl_rotate_degree);
        // A positive angle pivots the label on its left edge (x = 0). A zero or negative angle
        // pivots it on its right edge.
        extra.setPivotX(rotation > 0 ? 0 : extra.getWidth());
        extra.setPivotY(extra.getHeight() / 2.0f);
        // background drawn rotated around the view's centre
        final class RotatedDrawable extends GradientDrawable {
            @Override
            public void draw(Canvas canvas) {
                canvas.save();
                // save and restore keep the rotation from leaking into anything drawn after the
                // background.
                canvas.rotate(rotation, extra.getWidth() / 2.0f, extra.getHeight() / 2.0f);
                super.draw(canvas);
                canvas.restore();
            }
        }
        final GradientDrawable bg = new RotatedDrawable();
        final float cornerRadius = extra.getHeight() / 2.0f;
        // The eight values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the left side is rounded. With a height of 48 px the radius is 24,
        // which makes the left end a full semicircle.
        bg.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        bg.setColor(0x10_00_00_00);
        extra.setBackground(bg);
    }
}
