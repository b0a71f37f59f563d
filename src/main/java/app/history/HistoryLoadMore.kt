package app.history

import app.database.HistoryQueries
import com.action.qrcode.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.loadMore() {
    val list = withContext(Dispatchers.IO) {
        if (historyType.value == 0) {
            HistoryQueries.loadPage(adapter.itemCount)
        } else HistoryQueries.loadPageOfType(adapter.itemCount)
    }
    if (list.isEmpty()) {
        // No more pages: show the load-more footer in its "end" state (4)
        val endAdapter = adapter
        if (endAdapter.e() != 0) {
            endAdapter.c = false
            endAdapter.a_4 = false
            endAdapter.d.b = false
            endAdapter.d.a = 4
            endAdapter.notifyItemChanged(endAdapter.f())
        }
    } else {
        val dataAdapter = adapter
        dataAdapter.r.addAll(list)
        // The insert range starts at the old size of r. For example, 20 rows plus a page of 10
        // notifies items 20 to 29.
        dataAdapter.notifyItemRangeInserted(dataAdapter.r.size - list.size + 0, list.size)
        val size = list.size
        // If r held nothing before this page, the whole data set is redrawn instead.
        if ((dataAdapter.r?.size ?: 0) == size) {
            dataAdapter.notifyDataSetChanged()
        }
        // Page appended: reset the load-more footer to its default state (1)
        val footerAdapter = adapter
        if (footerAdapter.e() != 0) {
            footerAdapter.c = false
            footerAdapter.a_4 = true
            footerAdapter.d.a = 1
            footerAdapter.notifyItemChanged(footerAdapter.f())
        }
    }
}
