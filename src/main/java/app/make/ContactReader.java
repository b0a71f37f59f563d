/*
 * Builds a MeCard string from a contact URI. It queries the URI for the name, a has-phone flag and
 * the id, then queries the phone table for every number of that id. Each cursor is closed on both
 * the normal and the error path. A missing URI, or a read with neither a name nor a number,
 * returns null.
 */
package app.make;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.core.AdManager;
import app.ratedialog.CoroutineUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import contact.mecard.ContactCard;
import kotlin.collections.CollectionsKt;

/**
 * Reads a picked contact URI into a ContactCard filled with its display name and phone numbers, and
 * returns that card's toMeCard(), or null when nothing was read.
 */
public final class ContactReader {
    public static final ContactReader INSTANCE = new ContactReader();

    public static final String readContact(ContactReader reader, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        ContactCard contact = new ContactCard();
        // LinkedHashSet drops repeated numbers but keeps query order; rows "123", "456", "123"
        // give the list [123, 456].
        Collection phones = new LinkedHashSet<>();
        ContentResolver contentResolver = AdManager.getAppContext().getContentResolver();
        Cursor query = contentResolver.query(data, new String[]{"display_name", "has_phone_number", "_id"}, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    contact.name = query.getString(query.getColumnIndex("display_name"));
                    // The phone table is queried only when the contact's has_phone_number is above
                    // 0, so a contact without numbers keeps phones unset.
                    if (query.getInt(query.getColumnIndex("has_phone_number")) > 0) {
                        long contactId = query.getLong(query.getColumnIndex("_id"));
                        // Because contactId is a long, the built selection holds only digits after
                        // "contact_id="; the data1 column of the Phone table is the number itself.
                        Cursor phoneQuery = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "contact_id=" + contactId, null, null);
                        if (phoneQuery != null) {
                            try {
                                if (phoneQuery.moveToFirst()) {
                                    // moveToFirst has already placed the cursor on row one, so a
                                    // do-while reads that row before moveToNext advances.
                                    do {
                                        phones.add(phoneQuery.getString(phoneQuery.getColumnIndex("data1")));
                                    } while (phoneQuery.moveToNext());
                                }
                            } catch (Throwable error) {
                                // The phone cursor is closed with the error passed along and the
                                // error is thrown again, which also goes through the outer handler
                                // and closes the first cursor.
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    CoroutineUtils.closeFinally(phoneQuery, error);
                                    throw rethrown;
                                }
                            }
                            CoroutineUtils.closeFinally(phoneQuery, null);
                        }
                        // Set only inside the has_phone_number branch; an empty set here still
                        // yields an empty list.
                        contact.phones = CollectionsKt.toList(phones);
                    }
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    // Any error in the outer block, including one thrown again from the phone
                    // query, closes the first cursor before it propagates.
                    CoroutineUtils.closeFinally(query, error);
                    throw rethrown;
                }
            }
            CoroutineUtils.closeFinally(query, null);
        }
        // Nothing read (a null cursor, no first row, neither a name nor a number) gives no card.
        if (TextUtils.isEmpty(contact.name) && phones.isEmpty()) {
            return null;
        }
        return contact.toMeCard();
    }
}
