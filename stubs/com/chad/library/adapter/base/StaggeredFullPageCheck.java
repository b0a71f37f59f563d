// A stand-in for the com.chad.library list adapter's fill check on a StaggeredGridLayoutManager:
// load-more is switched back on only when the rows overflow the screen.
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredFullPageCheck implements Runnable {
    private final BaseQuickAdapter adapter;
    private final StaggeredGridLayoutManager layoutManager;

    public StaggeredFullPageCheck(BaseQuickAdapter adapter, StaggeredGridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        int last = -1;
        for (int position : layoutManager.findLastCompletelyVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        if (last + 1 != adapter.getItemCount()) {
            adapter.setEnableLoadMore(true);
        }
    }
}
