/*
 * Turns the typed input into a make-result screen. It trims the title from the content provider
 * and shows the content-empty toast when nothing remains. Otherwise it launches MakeResultActivity
 * with the trimmed text and mode, logs a make click, then closes the input activity.
 */
package app.make;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.analytics.EventLogger;
import app.common.callbacks.TitleProvider;
import app.ui.callbacks.AppExtensionsKt;
import com.action.qrcode.make.MakeInputActivity;
import com.action.qrcode.make.MakeResultActivity;
import com.betteridea.barcode.qrcode.R;

import kotlin.text.StringsKt;

public final class MakeInputClickListener implements View.OnClickListener {
    public final TitleProvider $content;
    public final MakeInputActivity activity;
    public final int $mode;

    public MakeInputClickListener(TitleProvider content, MakeInputActivity makeInputActivity, int mode) {
        this.$content = content;
        this.activity = makeInputActivity;
        this.$mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TitleProvider content = this.$content;
        int mode = this.$mode;
        String title = content.getTitle();
        // A null title stays null, and whitespace-only input such as "  " trims to "", so both
        // fail the isEmpty check below.
        String trim = title != null ? StringsKt.trim(title).toString() : null;
        if (TextUtils.isEmpty(trim)) {
            String string = activity.getString(R.string.content_empty);
            AppExtensionsKt.showToast$default(string, 0, 2);
            // Returning early leaves the input activity open so the user can keep typing.
            return;
        }
        MakeResultActivity.Companion resultLauncher = MakeResultActivity.Companion;
        resultLauncher.launch(activity, trim, mode, false);
        EventLogger.logClick$default(view, EventLogger.resolveString(R.string.make), null, 2);
        // The input screen finishes only after the result screen has been launched and the click
        // logged.
        activity.finish();
    }
}
