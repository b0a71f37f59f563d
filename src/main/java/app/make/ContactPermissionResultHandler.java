package app.make;

import android.content.Intent;

import com.action.qrcode.make.MakeContactLayout;
import com.betteridea.barcode.qrcode.R;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import d.l.b.o;
import i.j_2;
import i.p.b.l_2;
import i.p.c.k_2;

/**
 * Permission outcome for the layout's pick-contact button. 0 picks a contact at once; -2 opens app
 * settings and checks again on return; any other value shows the failure toast.
 */
public final class ContactPermissionResultHandler extends k_2 implements l_2 {
    public final MakeContactLayout this$0;
    public final o $activity;

    public ContactPermissionResultHandler(MakeContactLayout layout, o activity) {
        super(1);
        this.this$0 = layout;
        this.$activity = activity;
    }

    @Override // i.p.b.l_2
    public Object invoke(Object result) {
        int intValue = ((Number) result).intValue();
        if (intValue == -2) {
            MakeContactLayout layout = this.this$0;
            o activity = this.$activity;
            int zeroValue = MakeContactLayout.ZERO_VALUE;
            Intent buildAppSettingsIntent = AppExtensionsKt.buildAppSettingsIntent();
            CoroutineUtils.startForResult(activity, buildAppSettingsIntent, new ContactPermissionLaunchCallback(layout, activity));
        } else if (intValue != 0) {
            String string = this.$activity.getString(R.string.operation_failure);
            AppExtensionsKt.showToast$default(string, 0, 2);
        } else {
            MakeContactLayout.pickContact(this.this$0, this.$activity);
        }
        return j_2.a;
    }
}
