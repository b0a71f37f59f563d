/*
 * Each load-more request from the list launches a fresh HistoryLoadMore coroutine tied to the
 * fragment, which does the actual loading.
 */
package app.history;

import app.ratedialog.CoroutineUtils;

import com.action.qrcode.history.HistoryFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Load-more listener of the history list: appends the next page (HistoryLoadMore.kt).
 */
public final class HistoryItemLongClickListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final HistoryFragment fragment;

    public HistoryItemLongClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        CoroutineUtils.launch(this.fragment, new HistoryLoadMore(this.fragment, null));
    }
}
