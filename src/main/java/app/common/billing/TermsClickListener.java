/*
 * A click handler that opens BillingDetailsActivity from the held activity.
 */
package app.common.billing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.library.billing.BillingDetailsActivity;

/**
 * The underlined terms text of the billing screen: opens the billing details screen.
 */
public final class TermsClickListener implements View.OnClickListener {
    public final Activity activity;

    public TermsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent names the class directly, so no intent filter is involved.
        activity.startActivity(new Intent(activity, BillingDetailsActivity.class));
    }
}
