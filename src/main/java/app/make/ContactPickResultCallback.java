/*
 * Turns a picked contact into a result screen. On RESULT_OK, it reads the contact from the intent
 * through ContactReader and, if text came back, launches MakeResultActivity with that text. It
 * logs a make click only in that case. An empty read shows the operation-failure toast.
 */
package app.make;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.EventLogger;
import app.core.AdManager;
import app.ui.callbacks.AppExtensionsKt;
import com.action.qrcode.make.MakeResultActivity;
import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContactPickResultCallback extends Lambda implements Function2 {
    public final FragmentActivity $activity;

    public ContactPickResultCallback(FragmentActivity activity) {
        super(2);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        int intValue = ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        // Only RESULT_OK is handled. A cancelled pick returns silently, with no toast.
        if (intValue == Activity.RESULT_OK) {
            String readContact;
            if (intent != null) {
                // In a debug build a read error is thrown again; in any other build it is
                // swallowed and treated as no contact, which leads to the failure toast.
                try {
                    readContact = ContactReader.readContact(ContactReader.INSTANCE, intent);
                } catch (Exception e) {
                    if (AdManager.isDebug()) {
                        throw e;
                    }
                    readContact = null;
                }
            } else {
                readContact = null;
            }
            // TextUtils.isEmpty catches both a null result (no intent, no data URI, nothing read,
            // or a swallowed error) and an empty string.
            if (TextUtils.isEmpty(readContact)) {
                String string = this.$activity.getString(R.string.operation_failure);
                AppExtensionsKt.showToast$default(string, 0, 2);
            } else {
                MakeResultActivity.Companion launcher = MakeResultActivity.Companion;
                FragmentActivity activity = this.$activity;
                // The MeCard text from ContactReader becomes the result content, passed with the
                // fixed mode 6 and false.
                launcher.launch(activity, readContact, 6, false);
                // The make click is logged only after a successful launch, never for the failure
                // toast.
                EventLogger.logClick$default(this.$activity, EventLogger.resolveString(R.string.make), null, 2);
            }
        }
        return Unit.INSTANCE;
    }
}
