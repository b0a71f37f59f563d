/*
 * Subclasses override hooks rather than set listeners: cancel() consults them before
 * Dialog.cancel. The dialog is its own OnDismissListener, so another setOnDismissListener call
 * stops onDismiss from running.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

/**
 * Base of the app's dialogs: no title bar; a cancel attempt (back key, touch outside) goes through
 * only when {@link #isCancelAllowed()} or {@link #onCancelRequested()} says so; dismissals reach
 * {@link #onDismiss(DialogInterface)}.
 */
public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        // Must happen before any content is set, which is why it is done in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnDismissListener(this);
    }

    /** Call form with the theme left out (mask bit 2): the default dialog theme. */
    public BaseDialog(Activity activity, int themeResId, int mask) {
        // Only bit 2 is read: mask 2 or 3 passes theme 0, while mask 0 or 1 keeps themeResId.
        this(activity, (mask & 2) != 0 ? 0 : themeResId);
    }

    /** Whether a cancel attempt may close the dialog without asking {@link #onCancelRequested()}. */
    public boolean isCancelAllowed() {
        return true;
    }

    /** Called on a cancel attempt that is not allowed outright; true lets the dialog close. */
    public boolean onCancelRequested() {
        return true;
    }

    @Override
    public void cancel() {
        // onCancelRequested runs only when isCancelAllowed is false. If both are false, the cancel
        // is dropped and no cancel or dismiss listener fires.
        if (isCancelAllowed() || onCancelRequested()) {
            super.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
