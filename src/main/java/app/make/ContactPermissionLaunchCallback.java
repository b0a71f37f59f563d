/*
 * Runs when the app settings screen, opened after the contacts permission request, returns. It
 * ignores the result code and intent and checks READ_CONTACTS again. If the permission is granted,
 * it starts the layout's contact pick; otherwise it shows the operation-failure toast.
 */
package app.make;

import android.content.Intent;

import com.action.qrcode.make.MakeContactLayout;
import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContactPermissionLaunchCallback extends Lambda implements Function2 {
    public final FragmentActivity $activity;
    public final MakeContactLayout layout;

    public ContactPermissionLaunchCallback(MakeContactLayout layout, FragmentActivity activity) {
        super(2);
        this.layout = layout;
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        // The grant is read from the system now, because returning from that screen says nothing
        // about whether the user changed the permission.
        if (AppExtensionsKt.isPermissionGranted("android.permission.READ_CONTACTS")) {
            MakeContactLayout.pickContact(this.layout, this.$activity);
        } else {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
