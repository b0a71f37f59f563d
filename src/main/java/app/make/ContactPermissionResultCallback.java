/*
 * Handles the READ_CONTACTS request result for the make-screen contact button. A result of 0 opens
 * the system contact picker, whose result goes to ContactPickResultCallback. A result of -2 opens
 * the app settings screen, and ContactsPermissionCallback handles its return. Any other value
 * shows the operation-failure toast.
 */
package app.make;

import android.content.Intent;
import android.provider.ContactsContract;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactPermissionResultCallback extends Lambda implements Function1 {
    public final FragmentActivity $activity;

    public ContactPermissionResultCallback(FragmentActivity activity) {
        super(1);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object result) {
        int intValue = ((Number) result).intValue();
        if (intValue == -2) {
            FragmentActivity activity = this.$activity;
            Intent buildAppSettingsIntent = AppExtensionsKt.buildAppSettingsIntent();
            CoroutineUtils.startForResult(activity, buildAppSettingsIntent, new ContactsPermissionCallback(activity));
        } else if (intValue != 0) {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        } else {
            FragmentActivity activity = this.$activity;
            // An ACTION_PICK on Contacts.CONTENT_URI lets the user choose one contact, and its URI
            // comes back in the result intent.
            Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            CoroutineUtils.startForResult(activity, intent, new ContactPickResultCallback(activity));
        }
        return Unit.INSTANCE;
    }
}
