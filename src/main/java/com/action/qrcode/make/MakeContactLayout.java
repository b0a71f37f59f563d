/*
 * Sets up the contact form once inflated: the pick button gets its click handler and a focus step
 * is queued. pickContact opens the system phone picker, and its result callback fills the fields.
 * getTitle reads both fields back and builds the code content from them.
 */
package com.action.qrcode.make;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import app.common.callbacks.TitleProvider;
import app.make.ContactPickClickListener;
import app.make.ContactUriResultCallback;
import app.make.FocusContactNameRunnable;
import app.ratedialog.CoroutineUtils;
import com.betteridea.barcode.qrcode.R;
import contact.mecard.ContactCard;

import java.util.Collections;

/**
 * Contact input of the make screen: a name and a phone number, typed or picked from the phone's
 * contacts; the content is their MECARD.
 */
public class MakeContactLayout extends LinearLayout implements TitleProvider {
    public static final int ZERO_VALUE = 0;

    public MakeContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no cache: every call searches the view tree again.
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.pick_contact).setOnClickListener(new ContactPickClickListener(this));
        // Posted instead of run now, so the focus step waits until the current message, inflation
        // included, has finished.
        post(new FocusContactNameRunnable(this));
    }

    /** Opens the phone-number picker; the pick fills the name and number fields. */
    public static void pickContact(MakeContactLayout layout, FragmentActivity activity) {
        // Picking from the phone data uri returns a single phone-number row, so one number comes
        // back, not a whole contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        CoroutineUtils.startForResult(activity, intent, new ContactUriResultCallback(layout));
    }

    @Override
    public String getTitle() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String name = String.valueOf(((AppCompatEditText) findCachedView(R.id.contact_name)).getText()).trim();
        String phone = String.valueOf(((AppCompatEditText) findCachedView(R.id.phone_number)).getText()).trim();
        // Null means there is nothing to encode.
        if (name.isEmpty() && phone.isEmpty()) {
            return null;
        }
        ContactCard card = new ContactCard();
        card.name = name;
        // An empty phone gives no phone list. For example, name "Ann" with no number gives a card
        // holding only the name; a number alone gives an empty name.
        card.phones = phone.isEmpty() ? null : Collections.singletonList(phone);
        return card.toMeCard();
    }
}
