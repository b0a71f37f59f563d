package app.history

import app.database.HistoryQueries
import com.action.qrcode.history.HistoryFragment
import com.chad.library.adapter.base.loadmore.LoadMoreView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.loadMore() {
    val list = withContext(Dispatchers.IO) {
        if (historyType.value == 0) {
            HistoryQueries.loadPage(adapter.data.size)
        } else HistoryQueries.loadPageOfType(adapter.data.size)
    }
    if (list.isEmpty()) {
        // No more pages: show the load-more footer in its "end" state
        val endAdapter = adapter
        if (endAdapter.loadMoreViewCount != 0) {
            endAdapter.mLoading = false
            endAdapter.mNextLoadEnable = false
            endAdapter.mLoadMoreView.setLoadMoreEndGone(false)
            endAdapter.mLoadMoreView.loadMoreStatus = LoadMoreView.STATUS_END
            endAdapter.notifyItemChanged(endAdapter.loadMoreViewPosition)
        }
    } else {
        val dataAdapter = adapter
        dataAdapter.mData.addAll(list)
        // The insert range starts at the old size of mData. For example, 20 rows plus a page of 10
        // notifies items 20 to 29.
        dataAdapter.notifyItemRangeInserted(dataAdapter.mData.size - list.size + 0, list.size)
        val size = list.size
        // If mData held nothing before this page, the whole data set is redrawn instead.
        if ((dataAdapter.mData?.size ?: 0) == size) {
            dataAdapter.notifyDataSetChanged()
        }
        // Page appended: reset the load-more footer to its default state
        val footerAdapter = adapter
        if (footerAdapter.loadMoreViewCount != 0) {
            footerAdapter.mLoading = false
            footerAdapter.mNextLoadEnable = true
            footerAdapter.mLoadMoreView.loadMoreStatus = LoadMoreView.STATUS_DEFAULT
            footerAdapter.notifyItemChanged(footerAdapter.loadMoreViewPosition)
        }
    }
}
