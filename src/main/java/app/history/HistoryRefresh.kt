package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.database.HistoryQueries
import com.action.qrcode.history.HistoryFragment
import com.betteridea.barcode.qrcode.R
import f.e.a.a.a.a
import f.e.a.a.a.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.refresh() {

    val list = withContext(Dispatchers.IO) {
        if (historyType.value == 0) HistoryQueries.loadPage() else HistoryQueries.loadPageOfType()
    }
    val dataAdapter = adapter
    // The first page replaces the list, dropping any pages loaded earlier.
    dataAdapter.r = list
    if (dataAdapter.e != null) {
        dataAdapter.a_4 = true
        dataAdapter.b_3 = true
        dataAdapter.c = false
        dataAdapter.d.a = 1
    }
    dataAdapter.k = -1
    dataAdapter.notifyDataSetChanged()

    val scrollAdapter = adapter
    val rv = view?.findViewById<RecyclerView>(R.id.recyclerview)
    scrollAdapter.i(false)
    // If the fragment has no view, or the RecyclerView has no layout manager, no fill check is
    // scheduled.
    if (rv != null) {
        val layoutManager = rv.layoutManager
        if (layoutManager != null) {
            // Re-check whether the first page fills the screen once it has been laid out
            if (layoutManager is LinearLayoutManager) {
                rv.postDelayed(a(scrollAdapter, layoutManager), 50L)
            } else if (layoutManager is StaggeredGridLayoutManager) {
                rv.postDelayed(b(scrollAdapter, layoutManager), 50L)
            }
        }
    }
}
