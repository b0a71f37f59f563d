/*
 * Sends the picked image uri to a system crop activity for a square crop half the screen width
 * wide, then decodes the picked image into a bitmap for MakeResultActivity.setQrImage. execute
 * suspends until the crop step yields a Boolean. It resumes true itself when no crop activity
 * could be started; otherwise the continuation goes to DecodeImageHandler with the activity
 * result. Only on true does it read the picked uri, downsample it and hand the bitmap over on the
 * main thread.
 */
package app.make

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.core.AdManager
import app.ratedialog.launchCoroutine
import app.ratedialog.startActivityForResultCompat
import app.ui.callbacks.getScreenWidth
import app.ui.callbacks.logDebug
import com.action.qrcode.make.MakeResultActivity
import java.io.ByteArrayInputStream
import java.io.File
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CropPickedImageCoroutine(private val activity: MakeResultActivity, private val uri: Uri) {

  suspend fun execute() {
    val cropped = suspendCancellableCoroutine<Boolean> { continuation ->
      val size = getScreenWidth() / 2
      // Up to API 29 the crop writes to tmp.jpeg in the external cache (emptied first), which
      // DecodeImageHandler reads. Newer versions pass no EXTRA_OUTPUT.
      val outputFile: File? = if (Build.VERSION.SDK_INT > 29) null else File(activity.applicationContext.externalCacheDir, "tmp.jpeg").apply { delete() }
      val outputUri: Uri? = outputFile?.let { Uri.fromFile(it) }
      val decodeCallback = DecodeImageHandler(continuation, activity, outputFile)
      val intent = Intent("com.android.camera.action.CROP").apply {
        setDataAndType(uri, "image/*")
        putExtra("crop", "true")
        // Equal aspect and output sizes give a square crop; with a 1080-pixel screen width all
        // four are 540.
        putExtra("aspectX", size)
        putExtra("aspectY", size)
        putExtra("scale", true)
        putExtra("outputX", size)
        putExtra("outputY", size)
        putExtra("circleCrop", false)
        putExtra("return-data", false)
        outputUri?.let {
          putExtra(MediaStore.EXTRA_OUTPUT, it)
        }
        putExtra("noFaceDetection", true)
        putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
      }
      var crop = false
      try {
        // The first matching activity is set as the explicit component, so the system shows no
        // chooser.
        activity.packageManager.queryIntentActivities(intent, 0).let { list ->
          if (list.size > 0) {
            val resolveInfo = list[0]
            intent.component = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
          }
        }
        activity.startActivityForResultCompat(intent, decodeCallback)
        // Set only when the launch returns without throwing; in release builds a failed lookup or
        // launch leaves it false.
        crop = true
      } catch (e: Exception) {
        if (AdManager.isDebug()) throw e
      }
      // Without a crop activity the picked image is used as it is
      if (crop.not()) continuation.resume(true)
    }
    if (cropped) {
      activity.launchCoroutine {
        // No crop was made: the picked uri is decoded.
        val stream = try {
          AdManager.getAppContext().contentResolver.openInputStream(uri)
        } catch (e: Exception) {
          if (AdManager.isDebug()) throw e
          null
        }
        val bitmap = stream?.use {
          // The stream is read fully into memory so it can be decoded twice, first for bounds and
          // then for pixels.
          val input = it.readBytes()
          BitmapFactory.Options().run {
            inJustDecodeBounds = true
            ByteArrayInputStream(input).use { BitmapFactory.decodeStream(it, null, this) }
            // Integer division of the shorter side by the screen width: a 3000x4000 image on a
            // 1080 screen gives v = 2, and anything shorter than 1080 gives 0, which is raised to
            // a sample size of 1.
            val v = min(outWidth, outHeight) / getScreenWidth()
            inSampleSize = max(v, 1)
            logDebug("MakeResultActivity", "图片采样率：${inSampleSize} v=$v")
            inJustDecodeBounds = false
            // RGB_565 stores two bytes per pixel instead of four and keeps no alpha.
            inPreferredConfig = Bitmap.Config.RGB_565
            ByteArrayInputStream(input).use { BitmapFactory.decodeStream(it, null, this) }
          }
        }
        withContext(Dispatchers.Main) {
          MakeResultActivity.setQrImage(activity, bitmap)
        }
      }
    }
  }

}
