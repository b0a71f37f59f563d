/*
 * Handles the positive button of the guide dialog. A user with an active purchase gets the feature
 * switched on at once. Anyone else is sent to BillingActivity, whose result goes to
 * BillingResultHandler.
 */
package app.scan;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ratedialog.CoroutineUtils;

import billing.ui.BillingRepository;

import com.library.billing.BillingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BillingDialogClickListener implements DialogInterface.OnClickListener {
    public BillingDialogClickListener(FragmentActivity fragmentActivity) {
        this.host =fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity fragmentActivity = host;
        Intrinsics.checkNotNullParameter(fragmentActivity, "$host");
        GuideHelper.INSTANCE.getClass();
        if (BillingRepository.INSTANCE.isPurchased()) {
            GuideHelper.INSTANCE.markGuideShown();
        } else {
            CoroutineUtils.launchForResult(fragmentActivity, new Intent(fragmentActivity, BillingActivity.class), BillingResultHandler.INSTANCE);
        }
        // The dialog is dismissed in both branches, after the billing screen has been launched.
        dialogInterface.dismiss();
    }

    public final FragmentActivity host;
}
