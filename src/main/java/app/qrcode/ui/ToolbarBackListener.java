/*
 * Click listener that finishes the activity hosting the toolbar, found through findActivity. When
 * no activity is found, the click has no effect.
 */
package app.qrcode.ui;

import android.app.Activity;
import android.view.View;

import app.ui.callbacks.AppExtensionsKt;

import com.action.qrcode.widget.MyToolbar;

public final class ToolbarBackListener implements View.OnClickListener {
    public final MyToolbar toolbar;

    public ToolbarBackListener(MyToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View it) {
        // Close the activity that hosts the toolbar
        Activity activity = AppExtensionsKt.findActivity(this.toolbar);
        if (activity != null) {
            activity.finish();
        }
    }
}
