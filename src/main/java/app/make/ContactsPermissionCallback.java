package app.make;

import android.content.Intent;
import android.provider.ContactsContract;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import com.betteridea.barcode.qrcode.R;

import d.l.b.o;
import i.j_2;
import i.p.b.p;
import i.p.c.k_2;

/**
 * Runs on return from the app settings screen. It ignores the result code and intent; a fresh
 * READ_CONTACTS check chooses between the contact picker and a failure toast.
 */
public final class ContactsPermissionCallback extends k_2 implements p {
    public final o $activity;

    public ContactsPermissionCallback(o activity) {
        super(2);
        this.$activity = activity;
    }

    @Override // i.p.b.p
    public Object j(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        if (AppExtensionsKt.isPermissionGranted("android.permission.READ_CONTACTS")) {
            o activity = this.$activity;
            Intent pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            CoroutineUtils.startForResult(activity, pickIntent, new ContactPickResultCallback(activity));
        } else {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        }
        return j_2.a;
    }
}
