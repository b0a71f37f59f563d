// A stand-in for the com.chad.library list adapter's fill check on a LinearLayoutManager: load-more
// is switched back on only when the rows overflow the screen.
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LinearFullPageCheck implements Runnable {
    private final BaseQuickAdapter adapter;
    private final LinearLayoutManager layoutManager;

    public LinearFullPageCheck(BaseQuickAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 != adapter.getItemCount()
                || layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            adapter.setEnableLoadMore(true);
        }
    }
}
