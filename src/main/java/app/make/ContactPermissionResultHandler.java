/*
 * Handles the READ_CONTACTS request result for a MakeContactLayout. A result of 0 starts that
 * layout's own contact pick. A result of -2 opens the app settings screen, and
 * ContactPermissionLaunchCallback checks the permission again on return. Any other value shows the
 * operation-failure toast.
 */
package app.make;

import android.content.Intent;

import com.action.qrcode.make.MakeContactLayout;
import com.betteridea.barcode.qrcode.R;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactPermissionResultHandler extends Lambda implements Function1 {
    public final MakeContactLayout layout;
    public final FragmentActivity $activity;

    public ContactPermissionResultHandler(MakeContactLayout layout, FragmentActivity activity) {
        super(1);
        this.layout = layout;
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object result) {
        int intValue = ((Number) result).intValue();
        if (intValue == -2) {
            FragmentActivity activity = this.$activity;
            int zeroValue = MakeContactLayout.ZERO_VALUE;
            Intent buildAppSettingsIntent = AppExtensionsKt.buildAppSettingsIntent();
            // The callback keeps this same layout and activity, so a pick started after returning
            // from settings fills the same form.
            CoroutineUtils.startForResult(activity, buildAppSettingsIntent, new ContactPermissionLaunchCallback(layout, activity));
        } else if (intValue != 0) {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        } else {
            // A result of 0 goes straight to the pick without any further permission check.
            MakeContactLayout.pickContact(this.layout, this.$activity);
        }
        return Unit.INSTANCE;
    }
}
