package app.history

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.database.HistoryEntity
import app.database.HistoryQueries
import app.ui.callbacks.createPressedRippleDrawable
import app.ui.callbacks.setCompoundDrawablesSafe
import app.ui.callbacks.tintDrawable
import app.utils.getIconDrawable
import com.betteridea.barcode.qrcode.R
import f.e.a.a.a.d_2
import f.e.a.a.a.h_2
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class HistoryAdapter : d_2<HistoryEntity, h_2>(R.layout.item_history, null) {

    val selectedItems: MutableSet<HistoryEntity> =
        Collections.synchronizedSet(mutableSetOf<HistoryEntity>())
    var editMode = false

    override fun a(helper: h_2, item: HistoryEntity?) {

        item ?: return

        helper.itemView.apply {
            background = createPressedRippleDrawable(Color.DKGRAY)
        }

        val content = helper.a<TextView>(R.id.content)
        val time = helper.a<TextView>(R.id.time)
        // contentType must be non-null. A null throws NullPointerException and this row is not
        // bound.
        HistoryQueries.contentTypeOf(item.contentType!!).apply {
            content.setCompoundDrawablesSafe(
                start = tintDrawable(colorRes().getIconDrawable(), Color.WHITE)
            )
            content.text = describe(item.sourceContent)
        }

        // Rows without a createTime get null text, so the time field shows empty.
        time.text = item.createTime?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(it)
        }

        val checkView = helper.a<View>(R.id.check_view) as CheckBox
        // Both branches set visibility because recycled rows keep the previous row's checkbox
        // state.
        if (editMode) {
            checkView.visibility = View.VISIBLE
            // Checked state is looked up by HistoryEntity equality, not by row position.
            checkView.isChecked = selectedItems.contains(item)
        } else {
            checkView.visibility = View.GONE
        }
    }
}
