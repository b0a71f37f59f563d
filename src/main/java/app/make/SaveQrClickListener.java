package app.make;

import android.view.View;
import android.widget.TextView;

import app.analytics.EventLogger;
import app.ratedialog.CoroutineUtils;
import com.action.qrcode.make.MakeResultActivity;
import com.action.qrcode.make.MakeResultActivity.SaveImageAction;

/**
 * Logs "Save_Qr" for the button, then runs SaveImageAction on the result activity. The log is
 * written before the action starts, so every tap is counted whatever the action does.
 */
public final class SaveQrClickListener implements View.OnClickListener {
    public final TextView textView;
    public final MakeResultActivity makeResultActivity;

    public SaveQrClickListener(TextView textView, MakeResultActivity makeResultActivity) {
        this.textView = textView;
        this.makeResultActivity = makeResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventLogger.logClick$default(textView, "Save_Qr", null, 2);
        CoroutineUtils.runAction(makeResultActivity, new SaveImageAction(makeResultActivity));
    }
}
