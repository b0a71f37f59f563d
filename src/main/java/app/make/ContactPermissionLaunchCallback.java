package app.make;

import android.content.Intent;

import com.action.qrcode.make.MakeContactLayout;
import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;

import d.l.b.o;
import i.j_2;
import i.p.b.p;
import i.p.c.k_2;

/**
 * Runs on return from app settings for the contact layout. It ignores the result code and intent:
 * it picks a contact only if READ_CONTACTS is now granted, otherwise it shows a failure toast.
 */
public final class ContactPermissionLaunchCallback extends k_2 implements p {
    public final o $activity;
    public final MakeContactLayout this$0;

    public ContactPermissionLaunchCallback(MakeContactLayout layout, o activity) {
        super(2);
        this.this$0 = layout;
        this.$activity = activity;
    }

    @Override // i.p.b.p
    public Object j(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        if (AppExtensionsKt.isPermissionGranted("android.permission.READ_CONTACTS")) {
            MakeContactLayout.pickContact(this.this$0, this.$activity);
        } else {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        }
        return j_2.a;
    }
}
