package app.make;

import android.content.Intent;
import android.provider.ContactsContract;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import com.betteridea.barcode.qrcode.R;

import d.l.b.o;
import i.j_2;
import i.p.b.l_2;
import i.p.c.k_2;

/**
 * Permission outcome for the contacts make button. 0 opens the contact picker; -2 opens app
 * settings and checks again on return; any other value shows a failure toast.
 */
public final class ContactPermissionResultCallback extends k_2 implements l_2 {
    public final o $activity;

    public ContactPermissionResultCallback(o activity) {
        super(1);
        this.$activity = activity;
    }

    @Override // i.p.b.l_2
    public Object invoke(Object result) {
        int intValue = ((Number) result).intValue();
        if (intValue == -2) {
            o activity = this.$activity;
            Intent buildAppSettingsIntent = AppExtensionsKt.buildAppSettingsIntent();
            CoroutineUtils.startForResult(activity, buildAppSettingsIntent, new ContactsPermissionCallback(activity));
        } else if (intValue != 0) {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        } else {
            o activity = this.$activity;
            Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            CoroutineUtils.startForResult(activity, intent, new ContactPickResultCallback(activity));
        }
        return j_2.a;
    }
}
