package app.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import app.scanner.core.decode.DecodeTask
import app.ui.callbacks.logDebug
import com.action.qrcode.scan.QrScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScanFragment.handlePickPictureResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val bitmap: Bitmap? = viewModel.run {
        // A URI is taken only for request 666 with RESULT_OK and non-null data; otherwise null is
        // passed on.
        val photoUri = when {
            requestCode == 666
                    && resultCode == Activity.RESULT_OK && data != null -> data.data
            else -> null
        }
        QrScanner.decodeUriBitmap(photoUri)
    }
    if (bitmap != null) {
        scanner?.scanView?.run {
            val task = DecodeTask(bitmap, this)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            // The task is kept on the scan view.
            this.task = task
        }
    } else {
        "ScanFragment".logDebug("选中的图片解析失败")
    }
    // This runs on the main thread whether or not decoding produced a bitmap.
    withContext(Dispatchers.Main) {
        scanner?.scanView?.reset()
        scanner?.manualControl = false
    }
}
