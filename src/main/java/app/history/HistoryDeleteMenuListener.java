package app.history;

import android.view.MenuItem;

import app.analytics.AnalyticsLogger;
import app.database.HistoryEntity;
import app.ratedialog.CoroutineUtils;

import com.action.qrcode.history.HistoryFragment;

import i.p.c.j_2;

import j.a.v0;

import java.util.List;
import java.util.Set;

public final class HistoryDeleteMenuListener implements MenuItem.OnMenuItemClickListener {
    public final HistoryFragment fragment;

    public HistoryDeleteMenuListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts only in edit mode. Otherwise it returns false and the click is not consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        HistoryFragment this$0 = this.fragment;
        HistoryFragment.Companion companion = HistoryFragment.Companion;
        j_2.e(this$0, "this$0");
        boolean z = false;
        if (this$0.getAdapter().isEditModel) {
            HistoryAdapter adapter = this$0.getAdapter();
            Set<HistoryEntity> deleteItems = adapter.selectedItems;
            j_2.d(deleteItems, "deleteItems");
            List list = i.l.c_2.j(deleteItems);
            // The rows leave the adapter and are redrawn before the delete is launched, so the
            // list updates without waiting for the database.
            adapter.r.removeAll(list);
            adapter.notifyDataSetChanged();
            // the database delete runs in a coroutine
            CoroutineUtils.launch(v0.b, null, null, new HistoryPerformDeleteAction(list, null), 3, null);
            this$0.exitSelectionMode();
            AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Click Delete History", null, 2);
            z = true;
        }
        return z;
    }
}
