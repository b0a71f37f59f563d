/*
 * Handles the result of a contact pick for a MakeContactLayout. On RESULT_OK with a data URI, it
 * starts a CursorLoader for the URI's display_name and data1 columns. The finished cursor flows
 * through CursorLoadCallback into ContactCursorFiller, which fills the layout's fields.
 */
package app.make;

import android.content.Intent;
import android.net.Uri;

import com.action.qrcode.make.MakeContactLayout;

import app.core.AdManager;

import androidx.loader.content.Loader;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContactUriResultCallback extends Lambda implements Function2 {
    public final MakeContactLayout layout;

    public ContactUriResultCallback(MakeContactLayout layout) {
        super(2);
        this.layout = layout;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        int intValue = ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        // -1 is Activity.RESULT_OK; a cancelled pick or a null intent does nothing.
        if (intValue == -1 && intent != null) {
            int zeroValue = MakeContactLayout.ZERO_VALUE;
            Uri data = intent.getData();
            if (data != null) {
                ContactCursorFiller filler = new ContactCursorFiller(layout);
                try {
                    Loader loader = new androidx.loader.content.CursorLoader(AdManager.getAppContext(), data, new String[]{"display_name", "data1"}, null, null, null);
                    CursorLoadCallback callback = new CursorLoadCallback(filler);
                    // The listener is registered before startLoading, so the load result has a
                    // receiver when it arrives.
                    loader.registerListener(1, callback);
                    loader.startLoading();
                } catch (Exception e) {
                    // Loader setup errors are swallowed outside debug builds, leaving the form
                    // untouched, and thrown again in debug builds.
                    if (!AdManager.isDebug()) {
                    } else {
                        throw e;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
