/*
 * Adapts the sticker view's icon callbacks to the zoom-and-rotate handler this class extends.
 * Down, move and up are forwarded one to one, so the view's touch sequence drives the handler's
 * state in that order.
 */
package app.watermark.event;

import android.view.MotionEvent;

import app.core.base.watermark.touch.StickerTouchListener;
import app.sticker.touch.StickerTouchHandler;
import com.action.qrcode.sticker.StickerView;

/**
 * The drag icon's action: dragging it zooms and turns the current sticker (StickerTouchHandler);
 * lifting the finger reports the sticker as updated.
 */
public class StickerListener extends StickerTouchHandler implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        onDown(stickerView, motionEvent);
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        onMove(stickerView, motionEvent);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        // Lifting the finger goes to onTap. StickerView calls this only when the touch began on
        // this icon while a sticker was current.
        onTap(stickerView, motionEvent);
    }
}
