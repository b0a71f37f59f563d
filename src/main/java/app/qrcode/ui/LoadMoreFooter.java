package app.qrcode.ui;

import com.betteridea.barcode.qrcode.R;

/**
 * Supplies the layout and view ids for the list's load-more footer.
 */
public final class LoadMoreFooter extends f.e.a.a.a.j.a {
    // Footer layout
    @Override
    public int a() {
        return R.layout.view_load_more;
    }

    // Id of the loading view
    @Override
    public int d() {
        return R.id.load_more_loading_view;
    }

    // Id of the load-failed view
    @Override
    public int c() {
        return R.id.load_more_load_fail_view;
    }

    // No view for this state
    @Override
    public int b() {
        return 0;
    }
}
