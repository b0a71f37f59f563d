/*
 * Drawable sticker that also takes touch events and forwards each one to an optional
 * StickerTouchListener, so press, drag and release behavior comes from whatever listener is set
 * rather than from this class.
 */
package app.watermark;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.core.base.watermark.touch.StickerTouchListener;

import com.action.qrcode.sticker.StickerView;

public class TouchSticker extends StickerDrawable implements StickerTouchListener {
    /**
     * When null, every touch callback does nothing.
     */
    public StickerTouchListener listener;
    /**
     * Set to 30 and stored here; the shown code does not read it.
     */
    public float minSize = 30.0f;
    public int stickerType = 0;
    public float touchX;
    public float touchY;

    /**
     * stickerType is stored as given; no value is checked.
     */
    public TouchSticker(Drawable drawable, int stickerType) {
        super(drawable);
        this.stickerType = stickerType;
    }

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // Reads the field once into a local, so one call uses the same listener for both the null
        // check and the forward.
        StickerTouchListener stickerTouchListener = this.listener;
        if (stickerTouchListener != null) {
            stickerTouchListener.onTouchDown(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.listener;
        if (stickerTouchListener != null) {
            stickerTouchListener.onTouchMove(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.listener;
        if (stickerTouchListener != null) {
            stickerTouchListener.onTouchUp(stickerView, motionEvent);
        }
    }
}
