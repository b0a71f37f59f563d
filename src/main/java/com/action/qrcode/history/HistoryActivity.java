/*
 * Hosts the history screen. onCreate inflates the layout and builds a HistoryPagerAdapter that
 * ties the view pager, the tab bar and the fragment manager together, starting from the "position"
 * extra, then sets up the toolbar with the history menu. finish is intercepted so that, while the
 * current page is selecting items, a close request first leaves selection mode instead of closing
 * the activity. Views are found once and kept in viewCache.
 */
package com.action.qrcode.history;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.history.HistoryPagerAdapter;
import app.ui.callbacks.AppExtensionsKt;

import com.action.qrcode.widget.MyToolbar;
import com.betteridea.barcode.qrcode.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HistoryActivity extends BaseActivity {

    public HistoryPagerAdapter tabController;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Falls back to the R.id.scan resource id when the starting intent carries no "position"
        // extra.
        int position = getIntent().getIntExtra("position", R.id.scan);
        tabController = new HistoryPagerAdapter(
                (ViewPager) findCachedViewById(R.id.view_pager),
                (RadioGroup) findCachedViewById(R.id.tab_bar),
                getSupportFragmentManager(),
                position
        );
        Toolbar toolBar = (MyToolbar) findCachedViewById(R.id.tool_bar);
        AppExtensionsKt.applyStatusBarPadding(toolBar);
        toolBar.setTitle(R.string.history);
        // The first item of this menu is the one HistoryFragment shows and hides when entering and
        // leaving selection mode.
        toolBar.inflateMenu(R.menu.menu_history);
    }

    @Override
    public void finish() {
        // handled stays false while tabController is still null, so the activity closes normally
        // before onCreate has built the pager.
        boolean handled = false;
        HistoryPagerAdapter controller = tabController;
        if (controller != null) {
            // The fragments array is indexed by the pager's current page, so its order must match
            // the pager's page order.
            HistoryFragment nowFragment = controller.fragments[controller.pager.getCurrentItem()];
            if (nowFragment.getAdapter().editMode) {
                nowFragment.exitSelectionMode();
                handled = true;
            }
        }
        if (!handled) {
            super.finish();
        }
    }

    /**
     * Returns the cached view, else looks it up through the AppCompat delegate; only found views
     * are cached, so a missing id is looked up again on every call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
