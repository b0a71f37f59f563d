/*
 * Turns each VIP report into a toolbar update posted to the UI thread, so the toolbar is changed
 * there, in the order of the reports.
 */
package app.billing

import android.view.View
import androidx.appcompat.widget.Toolbar

/** Keeps the remove-ads icon and the trigger item in step with the VIP state the billing repository reports. */
class BillingStateListener(
    private val holder: ToolbarPositionHolder,
    private val toolbar: Toolbar,
    private val onClick: View.OnClickListener
) : (Boolean) -> Unit {
    override fun invoke(isVip: Boolean) {
        toolbar.post(ToolbarPostRunnable(isVip, toolbar, holder, onClick))
    }
}
