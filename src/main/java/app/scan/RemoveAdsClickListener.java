/*
 * Opens BillingActivity from the scan result screen when the remove-ads control is clicked, with
 * key_style set to 0 in its extras, and logs the click. The billing result goes through
 * LaunchResultCallback to a ScanEventHandler built for this activity.
 */
package app.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.EventLogger;
import app.ratedialog.CoroutineUtils;

import com.action.qrcode.scan.ScanResultActivity;
import com.library.billing.BillingActivity;
import com.library.billing.LaunchResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public RemoveAdsClickListener(ScanResultActivity scanResultActivity) {
        this.activity = scanResultActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanResultActivity scanResultActivity = activity;
        Intrinsics.checkNotNullParameter(scanResultActivity, "this$0");
        ScanEventHandler scanEventHandler = new ScanEventHandler(activity);
        Intrinsics.checkNotNullParameter(scanResultActivity, "host");
        Bundle bundle = new Bundle();
        bundle.putInt("key_style", 0);
        LaunchResultCallback resultListener = new LaunchResultCallback(scanEventHandler);
        Intent intent = new Intent(scanResultActivity, BillingActivity.class);
        intent.putExtras(bundle);
        CoroutineUtils.launchForResult(scanResultActivity, intent, resultListener);
        // The click is logged right after the launch is requested, before any billing result comes
        // back.
        EventLogger.logClick(scanResultActivity, "Remove Ads Scan", null, 2);
    }

    public final ScanResultActivity activity;
}
