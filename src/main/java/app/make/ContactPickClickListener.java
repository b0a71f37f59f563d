/*
 * Starts the contact import for a MakeContactLayout when its button is tapped. It finds the
 * activity hosting the tapped view and requests READ_CONTACTS. The result goes to
 * ContactPermissionResultHandler, bound to this layout and activity.
 */
package app.make;

import android.app.Activity;
import android.view.View;

import com.action.qrcode.make.MakeContactLayout;

import app.ui.callbacks.AppExtensionsKt;

import androidx.fragment.app.FragmentActivity;

public final class ContactPickClickListener implements View.OnClickListener {
    public final MakeContactLayout layout;

    public ContactPickClickListener(MakeContactLayout layout) {
        this.layout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MakeContactLayout layout = this.layout;
        int zeroValue = MakeContactLayout.ZERO_VALUE;
        Activity findActivity = AppExtensionsKt.findActivity(view);
        FragmentActivity activity;
        // If the view is not hosted in a FragmentActivity, activity stays null and the click does
        // nothing.
        if (findActivity instanceof FragmentActivity) {
            activity = (FragmentActivity) findActivity;
        } else {
            activity = null;
        }
        if (activity != null) {
            // The permission request runs only when a FragmentActivity was found, because the
            // result handler and its later launches need one.
            AppExtensionsKt.requestPermissionsSafely(activity, new String[]{"android.permission.READ_CONTACTS"}, new ContactPermissionResultHandler(layout, activity));
        }
    }
}
