/*
 * Both launchers catch every Exception from startActivity, so a failed launch ends in a fallback
 * on the calling screen and is never thrown to the caller.
 */
package app.database

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks.buildViewIntent
import app.ui.callbacks.showToast
import com.action.qrcode.scan.SimpleBrowseActivity
import com.betteridea.barcode.qrcode.R

/**
 * The actions a scan result offers that leave the app: dialling a number and opening a web page.
 */
object ActionLauncher {

    /** Opens the dialer with [number] filled in; without a dialer the failure toast shows. */
    @JvmStatic
    fun dialNumber(activity: FragmentActivity, number: String) {
        try {
            // ACTION_DIAL only fills in the dialer and needs no call permission; the number goes
            // into the tel: URI exactly as given.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        } catch (e: Exception) {
            showToast(activity.getString(R.string.operation_failure))
        }
    }

    /** Opens [url] in a browser, or in the in-app browser when no browser is there. */
    @JvmStatic
    fun openSearch(activity: FragmentActivity, url: String) {
        try {
            activity.startActivity(buildViewIntent(url))
        } catch (e: Exception) {
            // Any exception reaches this fallback, not only a missing browser; null goes to
            // SimpleBrowseActivity.start as its third argument.
            SimpleBrowseActivity.start(activity, url, null)
        }
    }
}
