/*
 * Handles the add-contact click on the scan result screen by turning the scanned text into a name
 * and a list of phone numbers for ScanResultActivity.addContact. Text that starts with MECARD:, in
 * any case, is parsed as a contact card for its name and phones. Any other text is used whole as
 * the only phone entry, with no name. If addContact throws, an operation-failure toast is shown
 * and the click is not logged.
 */
package app.scan;

import android.view.View;

import app.analytics.EventLogger;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import contact.mecard.ContactCard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class AddContactClickListener implements View.OnClickListener {
    public AddContactClickListener(ScanResultActivity scanResultActivity) {
        this.activity = scanResultActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanResultActivity scanResultActivity = this.activity;
        Intrinsics.checkNotNullParameter(scanResultActivity, "this$0");
        ArrayList arrayList = new ArrayList();
        String name = null;
        // contentText is a late-set field of the activity; reading it before it is set throws the
        // uninitialized-property exception rather than carrying on with null.
        String string = this.activity.contentText;
        if (string == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentText");
            throw null;
        } else if (StringsKt.startsWith(string, "MECARD:", true)) {
            ScanResultActivity scanResultActivity2 = this.activity;
            String string2 = scanResultActivity2.contentText;
            if (string2 != null) {
                ContactCard parseMeCard = CoroutineUtils.parseMeCard(string2);
                // A card that fails to parse gives null here, leaving the name null and the list
                // empty, so addContact still runs with no numbers.
                List<String> list = parseMeCard != null ? parseMeCard.phones : null;
                name = parseMeCard != null ? parseMeCard.name : null;
                if (list != null) {
                    CoroutineUtils.addAll(arrayList, list);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentText");
                throw null;
            }
        } else {
            String string3 = this.activity.contentText;
            if (string3 != null) {
                // For plain text, for example a scanned 5551234, the list holds just that one
                // string.
                arrayList.add(string3);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contentText");
                throw null;
            }
        }
        try {
            this.activity.addContact(name, arrayList);
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // The click is logged only after addContact returns; an exception skips the log and
            // goes to the toast below.
            EventLogger.logClick(view, "Click Add Contact", null, 2);
        } catch (Exception e) {
            Intrinsics.checkNotNullParameter(e, "$this$safe");
            String failure = scanResultActivity.getString(R.string.operation_failure);
            Intrinsics.checkNotNullExpressionValue(failure, "getString(R.string.operation_failure)");
            AppExtensionsKt.showToast(failure, 0, 2);
        }
    }

    public final ScanResultActivity activity;
}
