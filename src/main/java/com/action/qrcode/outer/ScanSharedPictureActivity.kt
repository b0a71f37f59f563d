/*
 * Receives an image shared from another app, reads a barcode from it off the main thread, then
 * either opens the scan result screen or shows a failure toast. onCreate takes the first image Uri
 * from a send intent and gets a bitmap through QrScanner.decodeBitmap. It then tries a
 * MultiFormatReader with a hybrid binarizer, and if that throws, it tries again with a global
 * histogram binarizer on the same luminance source. The text is passed to handle on the main
 * dispatcher, and handle finishes the activity in both branches, so the screen lasts for one
 * decode.
 */
package com.action.qrcode.outer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import app.ads.ScanResultAd
import app.analytics.AnalyticsLogger
import app.base.BaseActivity
import app.core.AdManager
import app.coroutines.doAsync
import app.decode.DecodeHints
import app.qrcode.type.ResultParser
import app.ui.callbacks.showToast
import com.action.qrcode.scan.QrScanner
import com.action.qrcode.scan.ScanResultActivity
import com.betteridea.barcode.qrcode.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanSharedPictureActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScanResultAd.loadTopBanner()
        doAsync {
            // uri stays null unless the action is SEND or SEND_MULTIPLE and the MIME type starts
            // with "image/"; for SEND_MULTIPLE only the first shared Uri is scanned.
            val uri =
                if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
                    if (intent.type?.startsWith("image/") == true) {
                        if (intent.action == Intent.ACTION_SEND) {
                            val dataUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                            // The extra is read as a Parcelable and type-checked, so a stream
                            // extra that is not a Uri gives null instead of a cast failure.
                            if (dataUri is Uri) dataUri else null
                        } else {
                            val list = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                            list?.firstOrNull()
                        }
                    } else null
                } else null
            val b = QrScanner.decodeBitmap(uri)
            val text:String? = if (b == null) null else {
                // source is declared outside the try so the fallback can reuse the luminance data
                // already built; if the failure came before it was assigned, the fallback gives
                // null.
                var source: RGBLuminanceSource? = null
                try {
                    val w = b.width
                    val h = b.height
                    // One ARGB int per pixel with a row stride of w, so a 1000x800 bitmap needs
                    // 800000 entries.
                    val pixels = IntArray(w * h)
                    b.getPixels(pixels, 0, w, 0, 0, w, h)
                    source = RGBLuminanceSource(w, h, pixels)
                    MultiFormatReader().run {
                        setHints(DecodeHints.HINTS)
                        // Any exception from decoding, including no barcode found, falls through
                        // to the second binarizer.
                        decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Retry with the global histogram binarizer
                    try {
                        if (source != null) {
                            MultiFormatReader().run {
                                setHints(DecodeHints.HINTS)
                                decodeWithState(BinaryBitmap(GlobalHistogramBinarizer(source))).text
                            }
                        } else {
                            null
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                }

            }
            // handle starts an activity and shows toasts, so it is switched back to the main
            // thread.
            withContext(Dispatchers.Main) {
                handle(text)
            }
        }
        AnalyticsLogger.logEvent("Scan Shared Picture")
    }

    private fun handle(text: String?) {
        // Both null and empty text count as a recognition failure.
        if (!TextUtils.isEmpty(text)) {
            val content = text!!
            // The parsed type id travels with the raw content, and key_history is false because
            // this scan does not come from the history list.
            val type = ResultParser.parse(content, null).typeId
            val bundle = Bundle()
            bundle.putString("key_content", content)
            bundle.putInt("key_type", type)
            bundle.putBoolean("key_history", false)
            val resultIntent = Intent(this, ScanResultActivity::class.java)
            resultIntent.putExtras(bundle)
            try {
                // A failed start is only logged; finish below still runs.
                startActivity(resultIntent, null)
            } catch (e: Exception) {
                AdManager.logError(e)
            }
        } else {
            showToast(getString(R.string.recognition_failure))
        }
        finish()
    }
}
