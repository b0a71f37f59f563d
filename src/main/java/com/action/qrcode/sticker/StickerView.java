/*
 * Holds stickers in drawing order and one current sticker, drawn with a white border and its
 * corner icons. Each draw stores every icon's screen position. A later down uses those positions
 * to choose between icon mode, which hands moves to the icon's listener, and drag mode, which
 * moves the sticker. The public fields carry the down-time center, distance, angle and matrix,
 * which the icon listener uses.
 */
package com.action.qrcode.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.watermark.BaseSticker;
import app.watermark.TouchSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stickers over a picture. Dragging a sticker moves it; dragging an icon (a TouchSticker at a
 * corner of the current sticker, given by its stickerType: 0 top left, 1 top right, 2 bottom left,
 * 3 bottom right) hands the touch to the icon's listener.
 */
public class StickerView extends FrameLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    public interface OnStickerOperationListener {
        void onStickerUpdated(BaseSticker sticker);
    }

    /**
     * Public with the fields below so an icon's listener, which receives this view, can read and
     * change them during a gesture.
     */
    public BaseSticker currentSticker;
    public final PointF midPoint = new PointF();
    public final Matrix downMatrix = new Matrix();
    public final Matrix incrementMatrix = new Matrix();
    public float oldDistance;
    public float oldRotation;

    private final List<BaseSticker> stickers = new ArrayList<>();
    private final List<TouchSticker> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Four x,y pairs in the sticker's own coordinates, reused on every draw.
     */
    private final float[] corners = new float[8];
    /**
     * The same four points mapped to view coordinates by the sticker's matrix.
     */
    private final float[] mapped = new float[8];
    private OnStickerOperationListener onStickerOperationListener;
    private TouchSticker currentIcon;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private float touchX;
    private float touchY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        // A stroke of 2 dp in pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The list is copied, so later changes to the caller's list don't affect the view.
     */
    public void setIcons(List<TouchSticker> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** Adds the sticker and makes it current; position 1 puts it in the middle, at most half the view wide. */
    public void addSticker(BaseSticker sticker, int position) {
        // Any earlier transform is dropped. With a position other than 1, the sticker sits
        // unscaled at the top left.
        sticker.matrix.reset();
        if (position == 1) {
            // Example: for a 1000x800 view and a 600x300 sticker, the scale is min(1, 400/600),
            // about 0.667, giving 400x200. The translation below then moves it to (300, 300). The
            // max with 1 keeps a zero-size sticker from dividing by zero.
            float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f
                    / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight())));
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                    (getHeight() - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public BaseSticker getFocusSticker() {
        return currentSticker;
    }

    public float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Angle in degrees of the current touch point seen from midPoint. */
    public float calculateRotation() {
        return (float) Math.toDegrees(Math.atan2(touchY - midPoint.y, touchX - midPoint.x));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BaseSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        sticker.fillCornerPoints(corners);
        sticker.matrix.mapPoints(mapped, corners);
        // The edges join points 0-1, 0-2, 1-3 and 2-3, so points 0 and 3 are opposite corners.
        canvas.drawLine(mapped[0], mapped[1], mapped[2], mapped[3], borderPaint);
        canvas.drawLine(mapped[0], mapped[1], mapped[4], mapped[5], borderPaint);
        canvas.drawLine(mapped[2], mapped[3], mapped[6], mapped[7], borderPaint);
        canvas.drawLine(mapped[4], mapped[5], mapped[6], mapped[7], borderPaint);
        for (TouchSticker icon : icons) {
            // The type is clamped into 0..3 and doubled to give the x index. For example, type 3
            // gives 6, which reads mapped[6] and mapped[7].
            int corner = Math.max(0, Math.min(3, icon.stickerType)) * 2;
            // An icon's hit position is set only here, so an icon can be hit only after it has
            // been drawn next to the current sticker.
            icon.touchX = mapped[corner];
            icon.touchY = mapped[corner + 1];
            icon.matrix.setTranslate(icon.touchX - icon.getWidth() / 2f, icon.touchY - icon.getHeight() / 2f);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                // Icons are checked before stickers, so a touch on an icon that overlaps another
                // sticker goes to the icon.
                currentIcon = findIcon();
                if (currentIcon != null) {
                    mode = MODE_ICON;
                    // These values, fixed at down, are the baseline the icon's listener measures
                    // its moves against.
                    currentSticker.mapCenter(midPoint, new float[2], new float[2]);
                    oldDistance = calculateDistance(midPoint.x, midPoint.y, touchX, touchY);
                    oldRotation = calculateRotation();
                    downMatrix.set(currentSticker.matrix);
                    currentIcon.onTouchDown(this, event);
                } else {
                    // A down on empty space clears the current sticker, which hides the border and
                    // icons.
                    currentSticker = findSticker();
                    mode = currentSticker == null ? MODE_NONE : MODE_DRAG;
                    if (currentSticker != null) {
                        downMatrix.set(currentSticker.matrix);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG && currentSticker != null) {
                    incrementMatrix.set(downMatrix);
                    // The offset is always from the down point, applied to downMatrix. For
                    // example, a down at (100,100) and a move to (130,90) translate by (30,-10)
                    // from the start, not from the last move.
                    incrementMatrix.postTranslate(touchX - downX, touchY - downY);
                    currentSticker.matrix.set(incrementMatrix);
                } else if (mode == MODE_ICON && currentIcon != null && currentSticker != null) {
                    currentIcon.onTouchMove(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The icon hears up only when a gesture that began on it is still under way. A
                // cancel counts as an up.
                if (mode == MODE_ICON && currentIcon != null && currentSticker != null) {
                    currentIcon.onTouchUp(this, event);
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;
            default:
                // Other actions, such as a second finger, go to the default handling.
                return super.onTouchEvent(event);
        }
    }

    private TouchSticker findIcon() {
        if (currentSticker == null) {
            return null;
        }
        for (TouchSticker icon : icons) {
            // The hit area is a circle around the stored icon position, with a radius of half the
            // icon's larger side.
            float radius = Math.max(icon.getWidth(), icon.getHeight()) / 2f;
            if (calculateDistance(icon.touchX, icon.touchY, touchX, touchY) <= radius) {
                return icon;
            }
        }
        return null;
    }

    private BaseSticker findSticker() {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        // Searched from the last added sticker, which is drawn on top, so the topmost one under
        // the finger wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BaseSticker sticker = stickers.get(i);
            point[0] = touchX;
            point[1] = touchY;
            // The touch is mapped back into the sticker's own coordinates and tested against its
            // bounds. A matrix that cannot be inverted skips that sticker.
            if (sticker.matrix.invert(inverse)) {
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }
}
