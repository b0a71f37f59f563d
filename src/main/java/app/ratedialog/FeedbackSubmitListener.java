/*
 * OK-button listener for the feedback dialog that checks the typed text and gives the user a
 * confirmation toast.
 */
package app.ratedialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;

import kotlin.text.StringsKt;

/**
 * 用户填写的意见内容不作任何处理，只提示已收到
 */
public final class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    public final EditText editView;

    public FeedbackSubmitListener(EditText editView) {
        this.editView = editView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getText can return null; content then stays null and no toast is shown.
        Editable text = editView.getText();
        String content;
        if (text != null) {
            content = text.toString();
        } else {
            content = null;
        }
        // Empty or whitespace-only input shows nothing, so the toast appears only when something
        // was actually typed.
        if (content != null && !StringsKt.isBlank(content)) {
            AppExtensionsKt.showToast(UiUtils.getString(R.string.feedback_done), 0, 2);
        }
    }
}
