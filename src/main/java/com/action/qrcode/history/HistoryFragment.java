/*
 * One page of the history pager: a RecyclerView list backed by a lazily built HistoryAdapter,
 * wired in onViewCreated with an empty-state label, a load-more footer and click, long-click and
 * child-click listeners. The kind of history shown comes from the "key_type" argument. When the
 * pager selects the page, setSelected starts a refresh if the adapter holds no data; on
 * deselection it posts exitSelectionMode to the main thread. enterSelectionMode and
 * exitSelectionMode switch the adapter's editMode together with the visibility of the activity
 * toolbar's first menu item.
 */
package com.action.qrcode.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.common.callbacks.PageSelectable;
import app.history.HistoryAdapter;
import app.history.HistoryDeleteMenuListener;
import app.history.HistoryItemChildClickListener;
import app.history.HistoryItemClickListener;
import app.history.HistoryItemLongClickListener;
import app.history.HistoryRefresh;
import app.qrcode.ui.LoadMoreFooter;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.FunctionRunnable;
import app.ui.callbacks.ThreadUtils;

import com.betteridea.barcode.qrcode.R;

import kotlin.Lazy;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HistoryFragment extends BaseFragment implements PageSelectable {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Built on the first getAdapter call and then kept for the fragment's lifetime, so it outlives
     * view recreation while viewCache does not.
     */
    private final Lazy<HistoryAdapter> adapter = CoroutineUtils.lazy(AdapterFactory.INSTANCE);
    /**
     * Read once and cached; it is 0 when the fragment has no arguments or no "key_type" entry.
     */
    public final Lazy<Integer> historyType = CoroutineUtils.lazy(() -> {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt("key_type", 0) : 0;
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView emptyView = new TextView(view.getContext());
        emptyView.setText(getString(R.string.no_data));
        emptyView.setTextSize(14.0F);
        emptyView.setTextColor(CoroutineUtils.getColor(R.color.colorControlNormal));
        emptyView.setGravity(Gravity.CENTER);
        // The empty-state label is a centered 14 sp text view built in code, made anew each time
        // the view is created.
        getAdapter().setEmptyView(emptyView);
        getAdapter().setEnableLoadMore(true);
        ((RecyclerView) findCachedViewById(R.id.recyclerview)).swapAdapter(getAdapter(), true);
        ((RecyclerView) findCachedViewById(R.id.recyclerview)).setLayoutManager(
                new LinearLayoutManager(getContext()) {
                    // Scrolling may throw while the data changes underneath; swallow it and scroll nothing
                    @Override
                    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            return super.scrollVerticallyBy(dy, recycler, state);
                        } catch (Exception e) {
                            AppExtensionsKt.logError("HistoryFragment", e);
                            return 0;
                        }
                    }
                });
        ((RecyclerView) findCachedViewById(R.id.recyclerview)).addItemDecoration(new SpacingDecoration());

        getAdapter().setOnItemClickListener(new HistoryItemClickListener(this));
        // Long clicks go to a second HistoryItemClickListener instance, so that class handles both
        // plain and long clicks.
        getAdapter().setOnItemLongClickListener(new HistoryItemClickListener(this));
        getAdapter().setOnItemChildClickListener(new HistoryItemChildClickListener(this));

        getAdapter().setLoadMoreView(new LoadMoreFooter());
        // Load-more requests go to a HistoryItemLongClickListener bound to this fragment, together
        // with the list they belong to.
        getAdapter().setOnLoadMoreListener(
                new HistoryItemLongClickListener(this),
                (RecyclerView) findCachedViewById(R.id.recyclerview)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them keeps a later
        // onViewCreated from getting stale views.
        viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns null when the fragment has no view yet or the id is absent; only found views are
     * cached.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final HistoryAdapter getAdapter() {
        return adapter.getValue();
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // Only an empty list triggers a refresh, so going back to a page that already has data
            // leaves it as it is.
            if (getAdapter().getData().isEmpty()) {
                CoroutineUtils.launch(this, new HistoryRefresh(this, null));
            }
        } else {
            Handler handler = ThreadUtils.getMainHandler();
            // Posted instead of run at once, so selection mode ends on the main thread after the
            // current call returns.
            handler.post(new FunctionRunnable(ClearSelectionAction.INSTANCE, this));
        }
    }

    /**
     * Turns edit mode on and shows the first toolbar menu item (delete) for this page.
     */
    public final void enterSelectionMode() {
        Activity activity = getActivity();
        Toolbar toolBar = activity != null ? (Toolbar) activity.findViewById(R.id.tool_bar) : null;
        // With no attached activity, no toolbar or an empty menu, nothing changes and editMode
        // stays off.
        if (toolBar == null || toolBar.getMenu().size() == 0) {
            return;
        }
        MenuItem item = toolBar.getMenu().getItem(0);
        item.setOnMenuItemClickListener(new HistoryDeleteMenuListener(this));
        item.setVisible(true);
        // notifyDataSetChanged makes every row rebind under the new editMode.
        getAdapter().editMode = true;
        getAdapter().notifyDataSetChanged();
    }

    public final void exitSelectionMode() {
        // Returns early when not in edit mode, so repeated deselections do nothing.
        if (!getAdapter().editMode) {
            return;
        }
        Activity activity = getActivity();
        Toolbar toolBar = activity != null ? (Toolbar) activity.findViewById(R.id.tool_bar) : null;
        if (toolBar == null) {
            // With no toolbar this returns before editMode is reset, so edit mode and the current
            // selection are kept.
            return;
        }
        if (toolBar.getMenu().size() > 0) {
            MenuItem item = toolBar.getMenu().getItem(0);
            if (item != null) {
                item.setVisible(false);
            }
        }
        HistoryAdapter historyAdapter = getAdapter();
        if (historyAdapter.editMode) {
            // The selection is cleared and the rows redrawn before editMode is switched off.
            historyAdapter.selectedItems.clear();
            historyAdapter.notifyDataSetChanged();
        }
        historyAdapter.editMode = false;
    }
}
