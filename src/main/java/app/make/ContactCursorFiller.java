/*
 * Fills a contact form from a cursor. It takes the first row's display_name and data1 columns and
 * writes them into the layout's contact_name and phone_number fields. It closes the cursor
 * afterwards whether the read succeeds or throws. A null cursor changes nothing.
 */
package app.make;

import android.database.Cursor;

import androidx.appcompat.widget.AppCompatEditText;

import com.action.qrcode.make.MakeContactLayout;
import com.betteridea.barcode.qrcode.R;

import app.ratedialog.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactCursorFiller extends Lambda implements Function1 {
    public final MakeContactLayout layout;

    public ContactCursorFiller(MakeContactLayout layout) {
        super(1);
        this.layout = layout;
    }

    @Override
    public Object invoke(Object value) {
        Cursor cursor = (Cursor) value;
        if (cursor != null) {
            try {
                // Only the first row is used; an empty cursor leaves both fields unchanged, but
                // the cursor is still closed below.
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    String number = cursor.getString(cursor.getColumnIndex("data1"));
                    ((AppCompatEditText) layout.findCachedView(R.id.contact_name)).setText(name);
                    ((AppCompatEditText) layout.findCachedView(R.id.phone_number)).setText(number);
                }
            } catch (Throwable error) {
                // On any error, the cursor is closed with that error passed along and the error is
                // thrown again, so a failed read never leaves the cursor open.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    CoroutineUtils.closeFinally(cursor, error);
                    throw rethrown;
                }
            }
            // This is the normal close, reached only when no error was thrown.
            CoroutineUtils.closeFinally(cursor, null);
        }
        return Unit.INSTANCE;
    }
}
