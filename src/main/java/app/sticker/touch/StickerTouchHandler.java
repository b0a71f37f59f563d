/*
 * Drives sticker gestures on a StickerView: a move rescales and rotates the current sticker about
 * the view's midPoint, and a tap reports the focused sticker to the view's operation listener.
 * Down events fall through to the adapter's empty onDown.
 */
package app.sticker.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.action.qrcode.sticker.StickerView;

import app.watermark.BaseSticker;

public class StickerTouchHandler extends StickerTouchListener.StickerTouchAdapter {

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        BaseSticker currentSticker = stickerView.currentSticker;
        if (currentSticker != null) {
            // 缩放和旋转
            PointF midPoint = stickerView.midPoint;
            float newDistance = stickerView.calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float midX = stickerView.midPoint.x;
            event.getX();
            event.getY();
            float newRotation = stickerView.calculateRotation();

            // Starting from downMatrix on every move keeps the transform measured from the gesture
            // start, so repeated move events do not compound. The scale is
            // newDistance/oldDistance, e.g. a finger going from 100 to 150 px from the midpoint
            // gives 1.5x, and the rotation applied is newRotation minus oldRotation.
            stickerView.incrementMatrix.set(stickerView.downMatrix);
            stickerView.incrementMatrix.postScale(newDistance / stickerView.oldDistance,
                    newDistance / stickerView.oldDistance, stickerView.midPoint.x,
                    stickerView.midPoint.y);
            stickerView.incrementMatrix.postRotate(newRotation - stickerView.oldRotation, stickerView.midPoint.x,
                    stickerView.midPoint.y);
            // The result replaces the sticker's matrix outright rather than being multiplied onto
            // it.
            currentSticker.matrix.set(stickerView.incrementMatrix);
        }

    }

    @Override
    public void onTap(StickerView stickerView, MotionEvent motionEvent) {
        StickerView.OnStickerOperationListener onStickerOperationListener = stickerView.getOnStickerOperationListener();
        if (null != onStickerOperationListener) {
            BaseSticker currentSticker = stickerView.getFocusSticker();
            if (null != currentSticker) {
                onStickerOperationListener.onStickerUpdated(currentSticker);
            }

        }
    }
}
