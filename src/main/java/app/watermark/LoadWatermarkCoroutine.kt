package app.watermark

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import app.core.base.appContext
import app.qrcode.util.QrFileStore
import app.ui.callbacks.logDebug
import app.ratedialog.saveToFile
import app.ratedialog.saveToUri
import com.action.qrcode.sticker.WatermarkActivity

/**
 * Returns null when the uri gives no input stream. The activity parameter is unused, hence the
 * suppression.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun loadWatermarkCoroutine(
    activity: WatermarkActivity,
    uri: Uri,
    config: WatermarkActivity.ImageInfo,
    qrBitmap: Bitmap,
    area: Matrix
): Pair<Uri, Bitmap>? {
    val wm = config.degree
    val pair =
        appContext.contentResolver.openInputStream(uri)?.use { stream ->
            val image = BitmapFactory.decodeStream(stream)!!
            // Any non-zero degree rotates the image; 90 and 270 swap width and height, so the
            // rotated bitmap takes the new size. Otherwise a mutable ARGB_8888 copy is made so the
            // canvas can draw on it.
            val resultBitmap = if (wm != 0) {
                // Rotate the source image by the stored degree
                val matrix = Matrix()
                matrix.setRotate(wm.toFloat())
                Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, false)
            } else image.copy(
                Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(resultBitmap)
            logDebug("WatermarkInfo", "outW=${resultBitmap.width} outH=${resultBitmap.height}")
            // area maps the QR bitmap onto the result bitmap, turned and sized as the sticker was.
            canvas.drawBitmap(qrBitmap, area, null)
            val (watermarkUri, watermarkFile) = QrFileStore.instance.createOutputUri(false)
            // API 29 and below write through the file, later versions through the uri, both as
            // JPEG at quality 100.
            if (Build.VERSION.SDK_INT <= 29) {
                resultBitmap.saveToFile(watermarkFile, Bitmap.CompressFormat.JPEG, 100)
            } else {
                resultBitmap.saveToUri(watermarkUri, Bitmap.CompressFormat.JPEG, 100)
            }
            watermarkUri to resultBitmap
        }
    return pair
}
