/*
 * Handles the return from BillingActivity by checking the purchase state again, ignoring the
 * result code and Intent. A completed purchase switches the guide feature on; otherwise the
 * operation-failure toast is shown.
 */
package app.scan;

import android.content.Intent;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import billing.ui.BillingRepository;

import com.betteridea.barcode.qrcode.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BillingResultHandler extends Lambda implements Function2 {
    /**
     * The handler keeps no state, so this one instance serves every launch.
     */
    public static final BillingResultHandler INSTANCE = new BillingResultHandler();

    public BillingResultHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        ((Number) object).intValue();
        Intent intent = (Intent) object2;
        if (BillingRepository.INSTANCE.isPurchased()) {
            GuideHelper.INSTANCE.markGuideShown();
        } else {
            AppExtensionsKt.showToast(CoroutineUtils.getString(R.string.operation_failure), 0, 2);
        }
        return Unit.INSTANCE;
    }
}
