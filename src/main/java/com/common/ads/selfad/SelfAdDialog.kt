/*
 * Builds and shows the promotion dialog and reports each user action to the optional listener.
 * Right after showing, it records the showing in SelfAd's counters and package set.
 */
package com.common.ads.selfad

import ad.self.SelfAd
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks.openStorePage
import com.betteridea.barcode.qrcode.R
import com.common.ads.family.AdConfig

/**
 * Promotes one family app: install opens its store page ([referrer] passed on), cancel closes.
 * Each showing is counted in [SelfAd].
 */
class SelfAdDialog(
    private val host: FragmentActivity,
    private val listener: SelfAd.AdEventListener?,
    private val config: AdConfig,
    private val referrer: String?
) {
    fun show() {
        AlertDialog.Builder(host)
            .setTitle(config.label)
            .setMessage(host.getString(R.string.self_ad_message, config.label))
            .setPositiveButton(R.string.self_ad_install) { _, _ ->
                host.openStorePage(config.packageName, referrer)
                // Install reports a dismissal after opening the store page, not a cancel.
                listener?.onAdDismissed()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onCancel() }
            .setOnCancelListener { listener?.onCancel() }
            .show()
        // The counters change as soon as the dialog is shown, whatever the user picks.
        SelfAd.shownTimes++
        SelfAd.lastShownTime = System.currentTimeMillis()
        // The package is added to the current set, and the set is assigned back so the property's
        // setter runs.
        SelfAd.shownPackages = SelfAd.shownPackages.apply { add(config.packageName) }
        listener?.onAdShown()
    }
}
