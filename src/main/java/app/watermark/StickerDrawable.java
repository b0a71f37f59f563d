/*
 * Sticker backed by a Drawable, sized by the drawable's intrinsic width and height and drawn
 * through the sticker's matrix.
 */
package app.watermark;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StickerDrawable extends BaseSticker {
    public Drawable drawable;
    public Rect bounds;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are fixed here from the intrinsic size; giving drawable a new value later leaves
        // them at the old size.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the concatenated matrix from leaking into whatever the canvas
        // draws next.
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.setBounds(this.bounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        // Drawable.getIntrinsicWidth returns -1 when the drawable has no intrinsic size, and the
        // bounds then take that value.
        return this.drawable.getIntrinsicWidth();
    }
}
