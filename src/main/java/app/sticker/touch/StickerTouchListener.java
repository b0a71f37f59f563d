/*
 * Callbacks a StickerView touch handler gets for move, tap and down events; StickerTouchAdapter
 * supplies an empty onDown, so subclasses need only onMove and onTap.
 */
package app.sticker.touch;

import android.view.MotionEvent;

import com.action.qrcode.sticker.StickerView;

public interface StickerTouchListener {
    public void onMove(StickerView stickerView, MotionEvent motionEvent);

    public void onTap(StickerView stickerView, MotionEvent motionEvent);

    public void onDown(StickerView stickerView, MotionEvent motionEvent);


    public abstract class StickerTouchAdapter implements StickerTouchListener {
        @Override
        public void onDown(StickerView stickerView, MotionEvent motionEvent) {

        }

    }

}
