/*
 * Composites the QR watermark under a loading dialog, then switches the screen from editing to
 * result mode. On success the result bitmap replaces the image and the sticker view is hidden.
 * Save gives way to share and delete, and both get listeners bound to the saved watermark uri.
 */
package app.watermark

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.showOperationFailure
import app.ui.callbacks.withLoadingDialogDefaults
import com.action.qrcode.sticker.StickerView
import com.action.qrcode.sticker.WatermarkActivity
import com.betteridea.barcode.qrcode.R

suspend fun bindWatermarkCoroutine(
    activity: WatermarkActivity,
    uri: Uri,
    config: WatermarkActivity.ImageInfo,
    qrBitmap: Bitmap,
    area: Matrix
) {
    val pair = activity.withLoadingDialogDefaults {
        loadWatermarkCoroutine(activity, uri, config, qrBitmap, area)
    }
    // A null pair shows a failure message and leaves the editing screen untouched.
    if (pair == null) {
        showOperationFailure()
        return
    }
    val (watermarkUri, resultBitmap) = pair
    activity.findViewById<ImageView>(R.id.save).visibility = View.GONE
    activity.findViewById<ImageView>(R.id.share).visibility = View.VISIBLE
    activity.findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
    // The transition is begun before the sticker view is hidden, so that change is animated within
    // the constraint layout.
    TransitionManager.beginDelayedTransition(activity.findViewById<ConstraintLayout>(R.id.constraint_layout))
    activity.findViewById<StickerView>(R.id.sticker_view).visibility = View.GONE
    activity.findViewById<ImageView>(R.id.image_view).setImageBitmap(resultBitmap)
    activity.findViewById<ImageView>(R.id.share).setOnClickListener(
        ShareUriListener(watermarkUri)
    )
    val deleteView = activity.findViewById<ImageView>(R.id.delete)
    deleteView.setOnClickListener(WatermarkDeleteListener(activity, watermarkUri))
}
