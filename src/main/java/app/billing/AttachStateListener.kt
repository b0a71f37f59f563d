/*
 * Unregisters the billing listener when the toolbar detaches, so a detached toolbar stops
 * receiving VIP updates; attaching does nothing.
 */
package app.billing

import android.view.View
import billing.ui.BillingRepository

/** Takes the billing state listener off the repository's list once the toolbar leaves the window. */
class AttachStateListener(private val listener: BillingStateListener) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        BillingRepository.listeners -= listener
    }
}
