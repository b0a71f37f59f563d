/*
 * A Runnable that finishes the given activity unless it is already finishing.
 */
package app.common.billing;

import android.app.Activity;

/**
 * Runs shortly after a successful purchase: the billing screen closes, handing its "Success"
 * result back to the caller.
 */
public final class PurchaseSuccessTask implements Runnable {
    public final Activity activity;

    public PurchaseSuccessTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check keeps a repeated run from calling finish twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
