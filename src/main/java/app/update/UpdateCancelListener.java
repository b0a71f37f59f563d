/*
 * Shared stateless click handler for the update dialog's cancel button: it dismisses the dialog
 * and logs an analytics event.
 */
package app.update;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;

public final class UpdateCancelListener implements DialogInterface.OnClickListener {
    /**
     * One instance is enough because the handler keeps no state.
     */
    public static final UpdateCancelListener INSTANCE = new UpdateCancelListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // reading INSTANCE makes sure UpdateDialog is initialized
        UpdateDialog updateDialog = UpdateDialog.INSTANCE;
        dialogInterface.dismiss();
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Click Update Cancel Button", null, 2);
    }
}
