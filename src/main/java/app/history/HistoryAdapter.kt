/*
 * Binds saved history entries to item_history rows. Each row gets a ripple background, a
 * white-tinted icon picked by the entry's content type, the formatted source content and the
 * creation time. In edit mode a checkbox shows whether the entry is in selectedItems; otherwise
 * the checkbox is hidden. Callers must rebind rows after changing editMode or selectedItems.
 */
package app.history

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.database.HistoryEntity
import app.database.HistoryQueries
import app.ui.callbacks.createPressedRippleDrawable
import app.ui.callbacks.getAppDrawable
import app.ui.callbacks.setCompoundDrawablesSafe
import app.ui.callbacks.tintDrawable
import com.betteridea.barcode.qrcode.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class HistoryAdapter : BaseQuickAdapter<HistoryEntity, BaseViewHolder>(R.layout.item_history, null) {

    /**
     * Synchronized so more than one thread can read and change it. Membership depends on
     * HistoryEntity's equality.
     */
    @JvmField val selectedItems: MutableSet<HistoryEntity> =
        Collections.synchronizedSet(mutableSetOf<HistoryEntity>())
    @JvmField var editMode = false

    override fun convert(helper: BaseViewHolder, item: HistoryEntity?) {

        // A null item leaves the recycled row showing its old contents.
        item ?: return

        helper.itemView.apply {
            background = createPressedRippleDrawable(Color.DKGRAY)
        }

        val content = helper.getView<TextView>(R.id.content)
        val time = helper.getView<TextView>(R.id.time)
        // contentType must be non-null and the icon must resolve, or the !! throws.
        HistoryQueries.contentTypeOf(item.contentType!!).apply {
            content.setCompoundDrawablesSafe(
                start = getAppDrawable(iconRes)!!.tintDrawable(Color.WHITE)
            )
            content.text = formatContent(item.sourceContent)
        }

        time.text = item.createTime?.let {
            // A null createTime leaves the time text empty.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(it)
        }

        val checkView = helper.getView<View>(R.id.check_view) as CheckBox
        if (editMode) {
            checkView.visibility = View.VISIBLE
            // The checked state is set on every bind, so a recycled row never keeps another
            // entry's tick.
            checkView.isChecked = selectedItems.contains(item)
        } else {
            checkView.visibility = View.GONE
        }
    }
}
