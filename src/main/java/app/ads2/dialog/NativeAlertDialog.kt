/*
 * Builds and shows the exit confirmation dialog, optionally with an ad frame inside.
 */
package app.ads2.dialog

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ads2.frame.AdFrame
import com.betteridea.barcode.qrcode.R

/**
 * The exit dialog shown on back: exit closes [activity], cancel keeps it. Unless [premium], an
 * [AdFrame] is offered to [adFiller], and shown when it puts an ad there.
 */
class NativeAlertDialog(
    private val activity: Activity,
    private val premium: Boolean,
    private val adFiller: (ViewGroup) -> Boolean,
    private val frameConfig: AdFrame.FrameConfig
) {
    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.exit_app_message)
            .setPositiveButton(R.string.exit) { _, _ -> activity.finish() }
            .setNegativeButton(R.string.cancel, null)
        // Premium users never get a frame, and adFiller is not called for them.
        if (!premium) {
            val frame = AdFrame(activity, frameConfig)
            // The frame is added only when adFiller reports that it placed an ad; otherwise the
            // dialog has just its message and buttons.
            if (adFiller(frame)) builder.setView(frame)
        }
        return builder.show()
    }
}
