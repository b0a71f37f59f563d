/*
 * A click handler that finishes the held activity; it is set on a billing screen's toolbar
 * navigation icon.
 */
package app.common.billing;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation icon of a billing screen: closes the screen.
 */
public final class BillingNavigationListener implements View.OnClickListener {
    public final Activity activity;

    public BillingNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
