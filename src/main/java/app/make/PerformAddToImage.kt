/*
 * Captures the QR image container as a PNG in the app's external cache while a loading dialog
 * shows. It then opens the watermark screen, passing the saved file's path and the given uri in
 * the intent extras.
 */
package app.make

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.ratedialog.saveToFile
import app.ui.callbacks.captureView as captureBitmap
import app.ui.callbacks.withLoadingDialogDefaults
import app.core.base.appContext
import app.util.ExceptionHandler.handle as reportError
import com.action.qrcode.make.MakeResultActivity
import com.action.qrcode.sticker.WatermarkActivity
import com.betteridea.barcode.qrcode.R
import java.io.File

internal suspend fun MakeResultActivity.performAddToImage(uri: Uri) {
    val saveFile = withLoadingDialogDefaults {
        val qrView = findViewById<FrameLayout>(R.id.qr_image_container)
        val bitmap = qrView.captureBitmap()
        val f = File(appContext.externalCacheDir, "qr.png")
        // Any earlier capture is removed first, so the fixed name "qr.png" holds only this bitmap.
        if (f.exists()) f.delete()
        bitmap.saveToFile(f, format = Bitmap.CompressFormat.PNG, jpegQuality = 90)
        f
    }
    val p = saveFile.absolutePath
    // The watermark screen reads these two keys.
    val arg = bundleOf("key_path" to p, "key_uri" to uri)
    val intent = Intent(this, WatermarkActivity::class.java)
    intent.putExtras(arg)
    // A failed launch is reported through the error handler instead of propagating out of the
    // suspend call.
    try {
        startActivity(intent)
    } catch (e: java.lang.Exception) {
        reportError()
    }
}
