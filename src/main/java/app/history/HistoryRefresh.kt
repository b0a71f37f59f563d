/*
 * Reloads the first page of history on the IO dispatcher. historyType picks between all entries
 * and entries of one type. Back on the caller's context, it replaces the adapter's data and resets
 * its load-more state. It then turns load-more off and posts a full-page check matching the list's
 * layout manager.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.database.HistoryQueries
import com.action.qrcode.history.HistoryFragment
import com.betteridea.barcode.qrcode.R
import com.chad.library.adapter.base.LinearFullPageCheck
import com.chad.library.adapter.base.StaggeredFullPageCheck
import com.chad.library.adapter.base.loadmore.LoadMoreView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.refresh() {

    // This is the same query choice as loadMore, but with no offset, so the page starts from the
    // beginning.
    val list = withContext(Dispatchers.IO) {
        if (historyType.value == 0) HistoryQueries.loadPage() else HistoryQueries.loadPageOfType()
    }
    val dataAdapter = adapter
    dataAdapter.mData = list
    // The load-more fields are reset only when a load-more listener is registered.
    if (dataAdapter.mRequestLoadMoreListener != null) {
        dataAdapter.mNextLoadEnable = true
        dataAdapter.mLoadMoreEnable = true
        dataAdapter.mLoading = false
        dataAdapter.mLoadMoreView.loadMoreStatus = LoadMoreView.STATUS_DEFAULT
    }
    dataAdapter.mLastPosition = -1
    dataAdapter.notifyDataSetChanged()

    val scrollAdapter = adapter
    val rv = view?.findViewById<RecyclerView>(R.id.recyclerview)
    // Load-more is turned off first. The posted check runs 50 ms later, after the new rows have
    // had time to be laid out.
    scrollAdapter.setEnableLoadMore(false)
    // If there is no view, no layout manager, or some other kind of layout manager, no check is
    // posted and load-more stays off.
    if (rv != null) {
        val layoutManager = rv.layoutManager
        if (layoutManager != null) {
            // Re-check whether the first page fills the screen once it has been laid out
            if (layoutManager is LinearLayoutManager) {
                rv.postDelayed(LinearFullPageCheck(scrollAdapter, layoutManager), 50L)
            } else if (layoutManager is StaggeredGridLayoutManager) {
                rv.postDelayed(StaggeredFullPageCheck(scrollAdapter, layoutManager), 50L)
            }
        }
    }
}
