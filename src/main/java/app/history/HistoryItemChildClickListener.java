/*
 * Child-click listener for history list rows. It holds the fragment but ignores every click, so
 * taps on child views of a row trigger no action.
 */
package app.history;

import android.view.View;

import com.action.qrcode.history.HistoryFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class HistoryItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HistoryFragment fragment;

    public HistoryItemChildClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    // History rows have no clickable child views
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
