/*
 * Opens the billing screen from the main toolbar's remove-ads button. It passes IapTrackingAction
 * as the callback, which logs each string it receives with the Iap_Main_ prefix. It then tracks
 * the click against the toolbar.
 */
package app.main.screens;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.analytics.EventLogger;

import com.action.qrcode.main.MainActivity;
import com.library.billing.BillingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final MainActivity host;
    public final Toolbar toolbar;

    public RemoveAdsClickListener(MainActivity host2, Toolbar toolbar2) {
        this.host = host2;
        this.toolbar = toolbar2;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.host, "$host");
        Intrinsics.checkNotNullParameter(this.toolbar, "$this_init");
        BillingActivity.Companion.start(this.host, 1, IapTrackingAction.instance);
        EventLogger.track(this.toolbar, "Remove Ads Main", null, 2);
    }
}
