/*
 * Applies one VIP report to the toolbar on the UI thread.
 */
package app.billing

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.betteridea.barcode.qrcode.R

/**
 * Puts the remove-ads icon at the toolbar's end for a non-VIP user and takes it away for a VIP.
 * For a VIP the gift trigger item goes too.
 */
class ToolbarPostRunnable(
    private val isVip: Boolean,
    private val toolbar: Toolbar,
    private val holder: ToolbarPositionHolder,
    private val onClick: View.OnClickListener
) : Runnable {
    override fun run() {
        if (isVip) {
            // Removing the icon and clearing the slot lets a later non-VIP report add a fresh
            // icon.
            holder.icon?.let { toolbar.removeView(it) }
            holder.icon = null
            // The trigger item is only hidden here; nothing in this class shows it again.
            toolbar.menu.findItem(R.id.trigger)?.isVisible = false
        } else if (holder.icon == null) {
            // The icon is created only when the slot is empty, which keeps repeated non-VIP
            // reports from stacking icons.
            val icon = ImageView(toolbar.context)
            icon.setImageResource(R.drawable.icon_no_ads)
            icon.contentDescription = toolbar.context.getString(R.string.remove_ads)
            icon.setOnClickListener(onClick)
            toolbar.addView(icon, Toolbar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL))
            holder.icon = icon
        }
    }
}
