package app.make;

import android.content.Intent;
import android.net.Uri;

import com.action.qrcode.make.MakeContactLayout;

import app.core.AdManager;

import d.o.b.c_2;
import i.j_2;
import i.p.b.p;
import i.p.c.k_2;

/**
 * Contact picker result for the layout. On RESULT_OK with a data URI it loads display_name and
 * data1 and fills the fields through ContactCursorFiller.
 */
public final class ContactUriResultCallback extends k_2 implements p {
    public final MakeContactLayout this$0;

    public ContactUriResultCallback(MakeContactLayout layout) {
        super(2);
        this.this$0 = layout;
    }

    @Override // i.p.b.p
    public Object j(Object resultCode, Object result) {
        int intValue = ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        if (intValue == -1 && intent != null) {
            MakeContactLayout layout = this.this$0;
            int zeroValue = MakeContactLayout.ZERO_VALUE;
            Uri data = intent.getData();
            if (data != null) {
                ContactCursorFiller filler = new ContactCursorFiller(layout);
                try {
                    c_2 loader = new d.o.b.b(AdManager.getContext(), data, new String[]{"display_name", "data1"}, null, null, null);
                    CursorLoadCallback callback = new CursorLoadCallback(filler);
                    // A loader takes only one completion listener; registering a second one
                    // throws.
                    if (loader.b != null) {
                        throw new IllegalStateException("There is already a listener registered");
                    }
                    loader.b = callback;
                    loader.a_4 = 1;
                    loader.c();
                } catch (Exception e) {
                    // Release builds ignore loader failures and leave the fields unchanged. Debug
                    // builds rethrow.
                    if (!AdManager.isDebug()) {
                    } else {
                        throw e;
                    }
                }
            }
        }
        return j_2.a;
    }
}
