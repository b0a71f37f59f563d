/*
 * Negative-button handler for the guide dialog; it only dismisses the dialog and leaves the
 * feature setting unchanged.
 */
package app.scan;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GuideHelper guideHelper = GuideHelper.INSTANCE;
        dialogInterface.dismiss();
    }

}
