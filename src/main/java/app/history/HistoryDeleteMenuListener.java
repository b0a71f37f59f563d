/*
 * Handles the delete menu item of a history list. In edit mode it removes the selected entries
 * from the adapter's list at once and refreshes the list. It then deletes the same entries from
 * the database in a background coroutine and leaves selection mode. Outside edit mode the click is
 * left unhandled.
 */
package app.history;

import android.view.MenuItem;

import app.analytics.AnalyticsLogger;
import app.database.HistoryEntity;
import app.ratedialog.CoroutineUtils;

import com.action.qrcode.history.HistoryFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;

import java.util.List;
import java.util.Set;

public final class HistoryDeleteMenuListener implements MenuItem.OnMenuItemClickListener {
    public final HistoryFragment fragment;

    public HistoryDeleteMenuListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean handled = false;
        if (fragment.getAdapter().editMode) {
            HistoryAdapter adapter = fragment.getAdapter();
            Set<HistoryEntity> deleteItems = adapter.selectedItems;
            Intrinsics.checkNotNullExpressionValue(deleteItems, "deleteItems");
            // A snapshot list is taken, so the same entries feed both the in-memory removal and
            // the database delete.
            List list = CollectionsKt.toList(deleteItems);
            adapter.mData.removeAll(list);
            adapter.notifyDataSetChanged();
            // the database delete runs in a coroutine
            CoroutineUtils.launch(GlobalScope.INSTANCE, null, null, new HistoryPerformDeleteAction(list, null), 3, null);
            fragment.exitSelectionMode();
            AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Click Delete History", null, 2);
            handled = true;
        }
        // Returning false outside edit mode lets the default menu handling process the click.
        return handled;
    }
}
