package app.qrcode.ui;

import com.betteridea.barcode.qrcode.R;

/**
 * Supplies the layout and view ids for the list's load-more footer.
 */
public final class LoadMoreFooter extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    // Footer layout
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    // Id of the loading view
    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    // Id of the load-failed view
    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    // No view for this state
    @Override
    public int getLoadEndViewId() {
        return 0;
    }
}
