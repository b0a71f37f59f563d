package app.history;

import com.action.qrcode.history.HistoryFragment;

/**
 * Keeps a reference to the history fragment it was built with.
 */
public final class HistoryItemChildClickListener implements f.e.a.a.a.d_2.c_2 {
    public final HistoryFragment fragment;

    public HistoryItemChildClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
