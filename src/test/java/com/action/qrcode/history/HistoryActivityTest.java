/*
 * Seeds the history database on a background thread, opens HistoryActivity on tab 0, and drives
 * its HistoryFragment list through paging, reopening and multi-select deletion. Rows load 20 at a
 * time, so 25 seeded scans force a second page. The single entry under action 1 checks that a
 * delete stays within one tab.
 */
package com.action.qrcode.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.onBackground;
import static testkit.TestKit.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.AppDatabaseHolder;
import app.database.HistoryEntity;
import app.database.HistoryQueries;

/** History: the history screen pages through the entries, re-opens one, and deletes the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Counts one action's entries by reading pages of 20 from offset total until a page is empty;
     * 23 entries read as 20, then 3, then an empty page.
     */
    private static int count(int action) throws Exception {
        return onBackground(() -> {
            int total = 0;
            for (List<HistoryEntity> page; !(page = AppDatabaseHolder.getHistoryDao().getHistoryPage(action, total, 20)).isEmpty(); )
                total += page.size();
            return total;
        });
    }

    /**
     * Measures and lays out the content at 1080×1920, so the list binds rows for its current
     * scroll position.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void pagesReopensAndDeletes() throws Exception {
        onBackground(() -> {
            // Clears both actions. Deleting the page at offset 0 moves the next entries up to
            // offset 0, so the loop ends once that action has no rows.
            for (int action = 0; action < 2; action++)
                for (List<HistoryEntity> page; !(page = AppDatabaseHolder.getHistoryDao().getHistoryPage(action, 0, 20)).isEmpty(); )
                    AppDatabaseHolder.getHistoryDao().delete(page);
            // 25 scans under action 0 fill one page of 20 plus five more; one entry goes under
            // action 1.
            for (int i = 0; i < 25; i++) HistoryQueries.INSTANCE.insertHistory(0, "scan " + i, 0);
            HistoryQueries.INSTANCE.insertHistory(1, "made", 3);
            return null;
        });
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("position", 0)).setup().get();
        View root = activity.findViewById(android.R.id.content);
        HistoryFragment scans = activity.tabController.fragments[0];
        // The first page loads 20 rows.
        waitFor(() -> scans.getAdapter().getData().size() == 20);

        RecyclerView list = scans.getView().findViewById(R.id.recyclerview);
        // Scrolling to the last row and laying out again lets the list ask for the next page,
        // which brings the scans to 25.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> {
            layout(root);
            return scans.getAdapter().getData().size() == 25;
        });

        list.scrollToPosition(0);
        // Laying out after scrolling back puts row 0 in place for the decoration check. At density
        // 2.625, for example, 12 × 2.625 + 0.5 = 32 after truncation.
        layout(root);
        // 12 dp between rows, rounded once
        assertEquals((int) (12 * activity.getResources().getDisplayMetrics().density + 0.5f),
                list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0)));
        // Tapping a row reopens its entry in ScanResultActivity with key_history set.
        list.getChildAt(0).performClick();
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.getBooleanExtra("key_history", false));

        // A long click enters edit mode with row 0 selected; a plain click then adds row 1.
        list.getChildAt(0).performLongClick();
        list.getChildAt(1).performClick();
        assertEquals(2, scans.getAdapter().selectedItems.size());
        ((MenuItemImpl) ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().getItem(0)).invoke();
        // The delete menu item removes both rows: 25 - 2 = 23 remain and edit mode ends. The
        // database agrees, and action 1 keeps its entry.
        waitFor(() -> scans.getAdapter().getData().size() == 23);
        assertFalse(scans.getAdapter().editMode);
        assertEquals(23, count(0));
        assertEquals(1, count(1));

        // The second tab's fragment may have no adapter until it is shown, hence the null check
        // while waiting for its one entry.
        activity.tabController.pager.setCurrentItem(1);
        waitFor(() -> activity.tabController.fragments[1].getAdapter() != null
                && activity.tabController.fragments[1].getAdapter().getData().size() == 1);
    }
}
