/*
 * When run, moves input focus to the layout's contact_name field. The cached view is cast to
 * AppCompatEditText, so any other view type there throws a ClassCastException.
 */
package app.make;

import androidx.appcompat.widget.AppCompatEditText;

import com.action.qrcode.make.MakeContactLayout;
import com.betteridea.barcode.qrcode.R;

public final class FocusContactNameRunnable implements Runnable {
    public final MakeContactLayout layout;

    public FocusContactNameRunnable(MakeContactLayout layout) {
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MakeContactLayout layout = this.layout;
        int zeroValue = MakeContactLayout.ZERO_VALUE;
        ((AppCompatEditText) layout.findCachedView(R.id.contact_name)).requestFocus();
    }
}
