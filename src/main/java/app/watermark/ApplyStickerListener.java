package app.watermark;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.action.qrcode.sticker.StickerView;
import com.action.qrcode.sticker.WatermarkActivity;
import com.betteridea.barcode.qrcode.R;

import app.ratedialog.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that turns the sticker's on-screen placement (place, size and rotation) into a
 * matrix from the QR bitmap to source-image pixels and launches BindWatermarkCoroutine with it.
 */
public final class ApplyStickerListener implements View.OnClickListener {
    public final WatermarkActivity activity;
    public final Bitmap bitmap;
    public final WatermarkActivity.ImageInfo imageInfo;
    public final Bitmap overlayBitmap;
    public final StickerDrawable sticker;
    public final Uri uri;

    public ApplyStickerListener(WatermarkActivity activity, StickerDrawable sticker, Bitmap bitmap, WatermarkActivity.ImageInfo imageInfo, Uri uri, Bitmap overlayBitmap) {
        this.activity = activity;
        this.sticker = sticker;
        this.bitmap = bitmap;
        this.imageInfo = imageInfo;
        this.uri = uri;
        this.overlayBitmap = overlayBitmap;
    }

    @Override
    public final void onClick(View view) {
        WatermarkActivity activity = this.activity;
        StickerDrawable sticker = this.sticker;
        Bitmap bitmap = this.bitmap;
        WatermarkActivity.ImageInfo imageInfo = this.imageInfo;
        Uri uri = this.uri;
        Bitmap overlayBitmap = this.overlayBitmap;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sticker, "$sticker");
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        Intrinsics.checkNotNullParameter(imageInfo, "$imageInfo");
        Intrinsics.checkNotNullParameter(uri, "$uri");
        StickerView stickerView = (StickerView) activity.findViewById(R.id.sticker_view);
        // Deselects the current sticker and redraws the view.
        stickerView.currentSticker = null;
        stickerView.invalidate();
        // The QR bitmap fills the sticker's rectangle; the sticker's matrix maps that onto the view.
        Matrix matrix = new Matrix(sticker.matrix);
        matrix.preScale((float) sticker.getWidth() / overlayBitmap.getWidth(), (float) sticker.getHeight() / overlayBitmap.getHeight());
        // View-to-bitmap ratio. E.g. a 1080 px wide view showing a 2160 px bitmap gives 0.5, so
        // inverseScale 2 doubles the sticker into bitmap pixels.
        float width = (((float) ((ImageView) activity.findViewById(R.id.image_view)).getWidth()) * 1.0f) / ((float) bitmap.getWidth());
        float inverseScale = 1.0f / width;
        matrix.postScale(inverseScale, inverseScale);
        // Dividing by imageInfo.scale undoes that factor. E.g. scale 0.5 turns a 100 px wide
        // sticker into 200 px.
        float inverseImageScale = 1.0f / imageInfo.getScale();
        matrix.postScale(inverseImageScale, inverseImageScale);
        CoroutineUtils.launch(activity, new BindWatermarkCoroutine(activity, uri, imageInfo, overlayBitmap, matrix, null));
    }
}
