/*
 * Each phase passes the StickerView together with its MotionEvent, so an implementation reads that
 * phase's pointer position from the event and acts on the given view.
 */
package app.core.base.watermark.touch;

import android.view.MotionEvent;

import com.action.qrcode.sticker.StickerView;

/**
 * Touch steps of a sticker icon (down, move, up), forwarded by the StickerView while the icon is
 * dragged.
 */
public interface StickerTouchListener {
    void onTouchDown(StickerView stickerView, MotionEvent motionEvent);

    void onTouchMove(StickerView stickerView, MotionEvent motionEvent);

    void onTouchUp(StickerView stickerView, MotionEvent motionEvent);
}
