/*
 * Base for an on-screen sticker whose position, scale and rotation live in one Matrix. Subclasses
 * supply the drawable, its size and how it is drawn; the base works out the corners and center of
 * the untransformed width by height box and maps points through the matrix.
 */
package app.watermark;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class BaseSticker {
    /**
     * Each eight-float array holds four x,y pairs, one per corner.
     */
    public final float[] boundsPoints = new float[8];
    public final float[] cornerPoints = new float[8];
    public final RectF mappedBounds = new RectF();
    public final float[] mappedPoints = new float[8];
    public final Matrix matrix;
    /**
     * Nine slots, the size Matrix.getValues fills.
     */
    public final float[] matrixValues;
    public final float[] touchPoint;

    public BaseSticker() {
        float[] values = new float[9];
        this.matrixValues = values;
        this.touchPoint = new float[2];
        this.matrix = new Matrix();
    }

    public abstract void draw(Canvas canvas);

    /**
     * Writes the unmapped corners in the order top-left, top-right, bottom-left, bottom-right;
     * corners needs at least eight slots.
     */
    public void fillCornerPoints(float[] corners) {
        corners[0] = 0.0f;
        corners[1] = 0.0f;
        corners[2] = (float) getWidth();
        corners[3] = 0.0f;
        corners[4] = 0.0f;
        corners[5] = (float) getHeight();
        corners[6] = (float) getWidth();
        corners[7] = (float) getHeight();
    }

    public abstract Drawable getDrawable();

    public abstract int getHeight();

    /**
     * Finds the box center and maps it through matrix into view coordinates, written back into
     * center. For example a 200 by 100 sticker translated by 50,0 gives 150,50. Both arrays need
     * at least two slots.
     */
    public void mapCenter(PointF center, float[] mapped, float[] source) {
        float width = (((float) getWidth()) * 1.0f) / 2.0f;
        float height = (((float) getHeight()) * 1.0f) / 2.0f;
        center.set(width, height);
        source[0] = center.x;
        source[1] = center.y;
        this.matrix.mapPoints(mapped, source);
        center.set(mapped[0], mapped[1]);
    }

    public abstract int getWidth();
}
