/*
 * Shows a photo with an image placed over it as a sticker with a drag icon, and wires a save
 * button for the result. onCreate reads the sticker file path and the photo Uri from the intent,
 * or from saved state after recreation, and onSaveInstanceState writes them back under the same
 * keys. loadImageInfo loads the photo off the main thread, subsamples it relative to the screen
 * width and applies the EXIF rotation; a null result shows a failure and closes the screen. The
 * loaded bitmap sets the image view's aspect ratio, and the sticker is added after the next
 * layout. The save button passes the sticker, both bitmaps, the ImageInfo and the Uri to
 * ApplyStickerListener.
 */
package com.action.qrcode.sticker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.exifinterface.media.ExifInterface
import app.base.BaseActivity
import app.core.AdManager
import app.ratedialog.launchCoroutine as launchTask
import app.ui.callbacks.applyStatusBarPadding
import app.ui.callbacks.getScreenWidth
import app.ui.callbacks.logDebug
import app.ui.callbacks.runInBackground
import app.ui.callbacks.showOperationFailure
import app.watermark.ApplyStickerListener
import app.watermark.StickerDrawable
import app.watermark.TouchSticker
import app.watermark.event.StickerListener
import com.action.qrcode.widget.MyToolbar
import com.betteridea.barcode.qrcode.R
import java.io.ByteArrayInputStream

class WatermarkActivity : BaseActivity() {
    companion object {
         /**
          * These keys name both the intent extras and the saved-state entries.
          */
         const val KEY_PATH = "key_path"
         const val KEY_URI = "key_uri"
    }

    /**
     * Kept in fields so onSaveInstanceState can write them out again.
     */
    private var imagePath: String? = null
    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val path: String
        val uri: Uri
        // Both values are required; a missing path or Uri throws at the !! here.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(KEY_PATH)!!
            uri = savedInstanceState.getParcelable<Uri>(KEY_URI)!!
        } else {
            path = intent.getStringExtra(KEY_PATH)!!
            uri = intent.getParcelableExtra<Uri>(KEY_URI)!!
        }
        imagePath = path
        imageUri = uri
        setContentView(R.layout.activity_watermark)
        val toolbar = findViewById<MyToolbar>(R.id.tool_bar)
        toolbar.applyStatusBarPadding()
        launchTask {
            // loadImageInfo reads and decodes the whole file, so it runs through runInBackground
            // and returns null on any failure.
            val info = this@WatermarkActivity.runInBackground { loadImageInfo(uri) }
            if (info == null) {
                showOperationFailure()
                finish()
                return@launchTask
            }
            val save = findViewById<ImageView>(R.id.save)
            save.visibility = View.VISIBLE
            val bitmap = info.bitmap
            val imageView = findViewById<ImageView>(R.id.image_view)
            // The ratio comes from the already rotated bitmap, e.g. "1080:1440", so the view
            // matches the photo as displayed.
            val imageParam = imageView.layoutParams
            (imageParam as ConstraintLayout.LayoutParams).dimensionRatio =
                "${bitmap.width}:${bitmap.height}"
            imageView.setImageBitmap(bitmap)
            val dragIcon = TouchSticker(
                ContextCompat.getDrawable(
                    this@WatermarkActivity,
                    R.drawable.ic_fill_drag
                ), 3
            ).apply {
                listener = StickerListener()
            }
            findViewById<StickerView>(R.id.sticker_view).setIcons(listOf(dragIcon))
            // The sticker bitmap is decoded at full size from the file path; the same bitmap is
            // also given to the save listener.
            val s = BitmapFactory.decodeFile(path)
            val stickerDrawable = StickerDrawable(BitmapDrawable(resources, s))
            val stickerView = findViewById<StickerView>(R.id.sticker_view)
            // The sticker is placed at the next layout, once the view has the photo's size
            stickerView.doOnNextLayout { stickerView.addSticker(stickerDrawable, 1) }
            // Forces a layout pass so the doOnNextLayout callback above actually fires.
            stickerView.requestLayout()
            findViewById<ImageView>(R.id.save).setOnClickListener(
                ApplyStickerListener(
                    this@WatermarkActivity,
                    stickerDrawable,
                    bitmap,
                    info, uri, s
                )
            )
        }
    }

    /**
     * The keys are written before super so they are part of the state that is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        imagePath?.let { outState.putString(KEY_PATH, it) }
        imageUri?.let { outState.putParcelable(KEY_URI, it) }
        super.onSaveInstanceState(outState)
    }

    private fun loadImageInfo(uri: Uri): ImageInfo? {
        return try {
            // A resolver that returns no stream leads to a null ImageInfo, the same as any other
            // failure.
            val input =
                AdManager.getAppContext().contentResolver.openInputStream(uri) ?: return null
            // The file is read into memory once so the bounds pass, the EXIF read and the real
            // decode all reuse the same bytes.
            input.use {
                val bytes = it.readBytes()
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // Bounds-only decode fills outWidth without allocating pixels; if the bytes are
                // not an image, outWidth stays unusable and the loop is skipped.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                val ow = options.outWidth
                // Double the sample size while half the width is still wider than the screen
                var size = 1
                // Screen 1080, ow 4000: 4000/1=4000 and 2000 are both over 1080, so size becomes
                // 2; then 2000 is over but 1000 is not, so size stays 2 and the decoded width is
                // 2000, between one and two screen widths.
                while (ow / size > getScreenWidth()) {
                    if (ow / size / 2 > getScreenWidth()) {
                        size *= 2
                    } else break
                }
                options.inSampleSize = size
                options.inJustDecodeBounds = false
                // A missing orientation tag reads as normal; 3 and 4 map to 180, 6 and 7 to 90, 5
                // and 8 to 270 degrees.
                val degree: Int = when (
                    ExifInterface(ByteArrayInputStream(bytes))
                        .getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                ) {
                    3, 4 -> 180
                    6, 7 -> 90
                    5, 8 -> 270
                    else -> 0
                }
                // A null decode throws here and is caught below, so the result becomes null.
                var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)!!
                if (degree != 0) {
                    val matrix = Matrix()
                    matrix.setRotate(degree.toFloat())
                    // Rotation happens after sampling, so for 90 or 270 the bitmap's width and
                    // height swap relative to the sampled source.
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        false
                    )
                }
                // Ratio of decoded to source size, e.g. size 2 gives 0.5.
                val scale = 1 / size.toFloat()
                logDebug(
                    "WatermarkInfo",
                    "ow=$ow bw=${bitmap.width} bh=${bitmap.height} degree=$degree scale=$scale"
                )
                ImageInfo(uri, scale, degree, bitmap)
            }
        } catch (e: Exception) {
            // Every failure is logged and turned into null, which onCreate reports as an operation
            // failure.
            AdManager.logError(e)
            null
        }
    }

    /**
     * bitmap is already sampled and rotated by degree. scale and degree describe how it
     * differs from the source image.
     */
    data class ImageInfo(
        val uri: Uri,
        val scale: Float,
        val degree: Int,
        val bitmap: Bitmap
    )

}
