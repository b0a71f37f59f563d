/*
 * Click handler for the update dialog's confirm button: it opens the app's store page for the host
 * activity and logs an analytics event.
 */
package app.update;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;
import app.ui.callbacks.AppExtensionsKt;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final FragmentActivity host;

    public UpdateConfirmListener(FragmentActivity host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        FragmentActivity host = this.host;
        // Fails fast if the listener was made with a null host.
        Intrinsics.checkNotNullParameter(host, "$host");
        // The dialog is not dismissed here, so with no cancel button a forced update prompt only
        // relies on the platform's default closing on button click.
        AppExtensionsKt.openStorePageDefaults(host, null, "self_update", 1);
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Click Update Confirm Button", null, 2);
    }
}
