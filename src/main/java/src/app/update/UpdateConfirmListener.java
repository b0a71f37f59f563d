package app.update;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;
import app.ui.callbacks.AppExtensionsKt;

import d.l.b.o;

import i.p.c.j_2;

/**
 * Positive button of the update dialog. It opens the store page for the host tagged "self_update",
 * then logs the confirm click.
 */
public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final o host;

    public UpdateConfirmListener(o host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        o host = this.host;
        j_2.e(host, "$host");
        AppExtensionsKt.openStorePageDefaults(host, null, "self_update", 1);
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Click Update Confirm Button", null, 2);
    }
}
