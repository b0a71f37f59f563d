/*
 * Keeps the five arguments given at construction and passes them to bindWatermarkCoroutine when
 * run as a suspend (CoroutineScope) -> Unit body, so Java code can launch that call.
 */
package app.watermark

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import com.action.qrcode.sticker.WatermarkActivity
import kotlinx.coroutines.CoroutineScope

/** Coroutine body for CoroutineUtils.launch: see bindWatermarkCoroutine. */
class BindWatermarkCoroutine(
    private val activity: WatermarkActivity,
    private val uri: Uri,
    private val config: WatermarkActivity.ImageInfo,
    private val qrBitmap: Bitmap,
    private val area: Matrix,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bindWatermarkCoroutine(activity, uri, config, qrBitmap, area)
}
