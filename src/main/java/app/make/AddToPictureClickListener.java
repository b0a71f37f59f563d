/*
 * Logs the "Add_To_Picture" tap for its text view, then runs PickImageAction on the result
 * activity through CoroutineUtils.runAction.
 */
package app.make;

import android.view.View;
import android.widget.TextView;

import app.analytics.EventLogger;
import app.ratedialog.CoroutineUtils;
import com.action.qrcode.make.MakeResultActivity;
import com.action.qrcode.make.MakeResultActivity.PickImageAction;

public final class AddToPictureClickListener implements View.OnClickListener {
    public final TextView textView;
    public final MakeResultActivity makeResultActivity;

    public AddToPictureClickListener(TextView textView, MakeResultActivity makeResultActivity) {
        this.textView = textView;
        this.makeResultActivity = makeResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventLogger.logClick$default(textView, "Add_To_Picture", null, 2);
        // The log is written before the action runs, so the tap is counted whatever the action
        // does.
        CoroutineUtils.runAction(makeResultActivity, new PickImageAction(makeResultActivity));
    }
}
