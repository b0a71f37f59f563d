/*
 * Suspend entry points of the make-result screen, each delegating to a coroutine-body class, plus
 * two bodies that Java code can pass to CoroutineUtils launchers as a suspend (CoroutineScope) ->
 * Unit value. makeQrCode runs inside coroutineScope, so it returns only after every child its body
 * starts has finished; a child failure cancels the others and is rethrown.
 */
package app.make

import android.graphics.Bitmap
import android.net.Uri
import com.action.qrcode.make.MakeResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Encodes [content] as a size-by-size QR bitmap (body: MakeQrCoroutine). The bitmap is null when
 * encoding failed.
 */
@Suppress("UNCHECKED_CAST")
suspend fun makeQrCode(content: String, size: Int): Pair<String, Bitmap?> =
    coroutineScope(MakeQrCoroutine(content, size, null) as suspend CoroutineScope.() -> Pair<String, Bitmap?>)

suspend fun cropPickedImage(activity: MakeResultActivity, uri: Uri) =
    CropPickedImageCoroutine(activity, uri).execute()

suspend fun saveQrImage(activity: MakeResultActivity) = SaveQrImageCoroutine(activity).execute()

suspend fun showInterstitialAd(onFinished: () -> Unit) = InterstitialAdCoroutine(onFinished).execute()

/** Runs [action] as a coroutine body (Java callers pass it to CoroutineUtils.launch). */
class ActionCoroutine(private val action: () -> Unit, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    // action runs synchronously inside the coroutine and cannot suspend.
    override suspend fun invoke(scope: CoroutineScope) = action()
}

/** Coroutine body for CoroutineUtils.runOnMain: see performAddToImage. */
class PerformAddToImage(
    private val activity: MakeResultActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.performAddToImage(uri)
}
