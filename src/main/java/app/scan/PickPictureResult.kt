/*
 * Turns a picked gallery image into a bitmap on the IO dispatcher. If that succeeds, a DecodeTask
 * bound to the scanner's scan view runs on the AsyncTask thread pool. The view is then reset on
 * the main thread. PickPictureResult wraps the same call as a suspend lambda over a coroutine
 * scope.
 */
package app.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import app.scanner.core.decode.DecodeTask
import app.ui.callbacks.logDebug
import com.action.qrcode.scan.QrScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScanFragment.handlePickPictureResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        // The uri is kept only for request code 666 with RESULT_OK and non-null data. A cancelled
        // pick, for example, yields null here.
        val photoUri = when {
            requestCode == 666
                    && resultCode == Activity.RESULT_OK && data != null -> data.data
            else -> null
        }
        QrScanner.decodeBitmap(photoUri)
    }
    if (bitmap != null) {
        scanner?.scanView?.run {
            val task = DecodeTask(bitmap, this)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            // The view keeps a reference to the running task.
            this.task = task
        }
    } else {
        logDebug("ScanFragment", "选中的图片解析失败")
    }
    // This runs in both branches right after the task is started, without waiting for its decode
    // to finish.
    withContext(Dispatchers.Main) {
        scanner?.scanView?.reset()
        scanner?.manualControl = false
    }
}

/**
 * The picked-picture handling as a coroutine block, for ScanFragment.onActivityResult.
 */
internal class PickPictureResult(
    private val fragment: ScanFragment,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards the stored constructor arguments to handlePickPictureResult.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.handlePickPictureResult(requestCode, resultCode, data)
}
