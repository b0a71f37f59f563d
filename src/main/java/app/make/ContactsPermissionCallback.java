/*
 * Runs when the app settings screen, opened from the make-screen contacts request, returns. It
 * ignores the result and checks READ_CONTACTS again. If the permission is granted, it opens the
 * system contact picker with ContactPickResultCallback; otherwise it shows the operation-failure
 * toast.
 */
package app.make;

import android.content.Intent;
import android.provider.ContactsContract;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContactsPermissionCallback extends Lambda implements Function2 {
    public final FragmentActivity $activity;

    public ContactsPermissionCallback(FragmentActivity activity) {
        super(2);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        if (AppExtensionsKt.isPermissionGranted("android.permission.READ_CONTACTS")) {
            FragmentActivity activity = this.$activity;
            Intent pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            // This matches the picker launch in ContactPermissionResultCallback for a result of 0,
            // so both routes end in the same result handling.
            CoroutineUtils.startForResult(activity, pickIntent, new ContactPickResultCallback(activity));
        } else {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
