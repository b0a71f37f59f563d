/*
 * Captures the QR image container as a bitmap and writes it as PNG on the IO dispatcher to an
 * output location from QrFileStore. Back on the caller's context, it shows a success toast and
 * shares the image, or reports failure.
 */
package app.make

import android.graphics.Bitmap
import android.os.Build
import android.widget.FrameLayout
import app.qrcode.util.QrFileStore
import app.ratedialog.getString as resolveStringRes
import app.ratedialog.saveToFile
import app.ratedialog.saveToUri
import app.ui.callbacks.captureView
import app.ui.callbacks.shareBitmap
import app.ui.callbacks.showOperationFailure
import app.ui.callbacks.showToast
import com.action.qrcode.make.MakeResultActivity
import com.betteridea.barcode.qrcode.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveQrImageCoroutine(private val activity: MakeResultActivity) {

  suspend fun execute() {
    val bitmap = activity.findViewById<FrameLayout>(R.id.qr_image_container).captureView()

    val success = withContext(Dispatchers.IO) {
      val (uri, file) = QrFileStore.instance.createOutputUri(true)
      // Up to API 29 the bitmap goes to the returned file; newer versions write through the
      // returned uri.
      if (Build.VERSION.SDK_INT <= 29) {
        bitmap.saveToFile(file, format = Bitmap.CompressFormat.PNG, jpegQuality = 90)
      } else {
        bitmap.saveToUri(uri, format = Bitmap.CompressFormat.PNG, jpegQuality = 90)
      }
    }

    if (success) {
      showToast(resolveStringRes(R.string.operation_success))
      // The container is captured again here, so the shared bitmap is a new capture, not the one
      // just saved.
      shareBitmap(activity.findViewById<FrameLayout>(R.id.qr_image_container).captureView())
    } else {
      showOperationFailure()
    }
  }

}
