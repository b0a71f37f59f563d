package app.history;

import com.action.qrcode.history.HistoryFragment;

/**
 * Keeps a reference to the history fragment it was built with.
 */
public final class HistoryItemLongClickListener implements f.e.a.a.a.d_2.d_3 {
    public final HistoryFragment fragment;

    public HistoryItemLongClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
