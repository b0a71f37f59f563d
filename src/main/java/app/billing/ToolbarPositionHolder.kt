/*
 * A shared slot that lets later VIP reports find the icon added earlier.
 */
package app.billing

import android.view.View

/** Holds the remove-ads icon while it stands in the toolbar. */
class ToolbarPositionHolder {
    var icon: View? = null
}
